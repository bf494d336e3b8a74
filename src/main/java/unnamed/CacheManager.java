/*
 * Static helpers for the client's shared state: clearing two LRU caches, clearing pending entries,
 * and a per-cycle step that updates every curve state in Hash.entries and then runs any pending
 * script events. packTileIndex packs a colour into hue, saturation and lightness bit fields.
 */
package unnamed;

public class CacheManager {

	public static final int FLAG_MAX = 74;

	public static final int FLAG_MIN = 73;

	int offsetX = 0;

	/**
	 * The instances carry fixed starting offsets and a seed that no code here changes.
	 */
	int offsetY = -548323909;

	int offsetZ = 0;

	int seed = 1187461017;

	public static void flushCaches(int check) {
		try {
			LruCache.clear(Scene2.primaryCache);
			LruCache.clear(Scene2.sprites);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.af(" + ')');
		}
	}

	static final void processCallbacks(byte check) {
		try {
			// Each curve updates before any pending script runs, so the script sees this cycle's
			// curve values.
			for (CurveState curve : (Iterable<CurveState>) Hash.entries) {
				curve.update(-425903031);
			}

			if (null != ScriptEvents.pending) {
				if (check == 0) {
					throw new IllegalStateException();
				}
				ScriptRunner.run(ScriptEvents.pending, 853246097);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.gw(" + ')');
		}
	}

	public static void clearPendingEntries(byte check) {
		try {
			Config2.pendingEntries.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.af(" + ')');
		}
	}

	// Packs hue, saturation and lightness into one value, lowering saturation for bright colours.
	final static int packTileIndex(int hue, int saturation, int lightness, byte check) {
		try {
			if (lightness > 179) {
				saturation /= 2;
			}

			if (lightness > 192) {
				saturation /= 2;
			}

			if (lightness > 217) {
				if (check != 2) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if (lightness > 243) {
				if (check != 2) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.av(" + ')');
		}
	}

	CacheManager() {
	}
}
