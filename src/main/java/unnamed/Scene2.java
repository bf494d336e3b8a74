package unnamed;

/**
 * How a health bar looks (EventQueue2 is one bar with its updates). The front sprite is drawn
 * whole and the back sprite over it, cut to the filled part, padding pixels being kept at each of
 * its ends; without both the bar is a plain one width pixels wide. Health is counted in width
 * units. A change of fill moves in steps of step cycles (0: at the end of the change); the bar
 * stays fadeTime cycles after it, fading from fadeStart cycles on (-1: never). The ints are read
 * as padding * -1874509853, width * -1485258143, step * -822457041, fadeTime * -1486866911 and
 * fadeStart * 597861161.
 */
public class Scene2 {
	int padding;
	int width;
	int step;
	int fadeTime;
	/**
	 * Stored form of -1, so a look without opcode 7 never fades.
	 */
	int fadeStart = 2128041703;
	/** The sprites' ids in the sprite archive (-1 for none). */
	int frontSpriteId = -1;
	int backSpriteId = -1;
	/** The stream shown with the bar (BitReader.getWidgetModel); null for none. */
	Animation target;

	/** The sprites loadSprite has loaded, by id. */
	static final LruCache sprites = new LruCache(64);
	/** The health bar kinds decoded so far, by id (CacheManager.flushCaches empties it with sprites). */
	static final LruCache primaryCache = new LruCache(64);

	/**
	 * Health bar look id, decoded once from group 33 of the config archive (ConfigDef.archive) and
	 * kept in primaryCache; a look the archive lacks is a plain bar 30 wide that stays 300 cycles.
	 * Its opcodes, as stubs/server/HealthBarFiles writes them: 1 and 2 the front and back sprite
	 * ids (shorts), 3 the width, 4 the padding, 5 the step (bytes), 6 the fade time and 7 the fade
	 * start (shorts), 0 the end.
	 */
	static Scene2 get(int id) {
		Scene2 look = (Scene2) primaryCache.get(id);
		if (look != null) {
			return look;
		}
		look = new Scene2();
		// Defaults for a plain bar, 30 wide and staying 300 cycles; opcodes 3 and 6 override them.
		look.width = 30 * 315056545;
		look.fadeTime = 300 * 102288865;
		// Without an archive the look keeps the defaults and is still cached.
		byte[] data = ConfigDef.archive == null ? null : ConfigDef.archive.readFile(33, id, 0);
		if (data != null) {
			ByteBuffer buffer = new ByteBuffer(data);
			// Reads until opcode 0; an opcode outside 1 to 7 consumes no further bytes.
			for (int opcode; (opcode = ByteBuffer.readUByteStatic2(buffer, -346779531)) != 0;) {
				if (opcode == 1) {
					look.frontSpriteId = ByteBuffer.readUShortStaticC(buffer, 0);
				} else if (opcode == 2) {
					look.backSpriteId = ByteBuffer.readUShortStaticC(buffer, 0);
				} else if (opcode == 3) {
					look.width = ByteBuffer.readUByteStatic2(buffer, -346779531) * 315056545;
				} else if (opcode == 4) {
					look.padding = ByteBuffer.readUByteStatic2(buffer, -346779531) * -1615725109;
				} else if (opcode == 5) {
					look.step = ByteBuffer.readUByteStatic2(buffer, -346779531) * 1049500111;
				} else if (opcode == 6) {
					look.fadeTime = ByteBuffer.readUShortStaticC(buffer, 0) * 102288865;
				} else if (opcode == 7) {
					look.fadeStart = ByteBuffer.readUShortStaticC(buffer, 0) * -2128041703;
				}
			}
		}
		// Cached even when the archive lacked the look, so the defaults are not rebuilt on each
		// call.
		primaryCache.put(look, id);
		return look;
	}

	Bitmap getFrontSprite(byte guard) {
		return loadSprite(this.frontSpriteId);
	}

	Bitmap getBackSprite(int guard) {
		return loadSprite(this.backSpriteId);
	}

	/**
	 * Sprite id of the sprite archive (IntEntry.spriteArchive), group id's first file; null for a
	 * negative id or while it is not there (it is tried again on the next call).
	 */
	static Bitmap loadSprite(int id) {
		// Negative ids, including -1 for none, return null before the cache is touched.
		if (id < 0 || IntEntry.spriteArchive == null) {
			return null;
		}
		Bitmap sprite = (Bitmap) sprites.get(id);
		if (sprite == null) {
			sprite = ModelLoader2.loadFrame(IntEntry.spriteArchive, id, 0);
			// A failed load is not cached, so the next call tries again.
			if (sprite != null) {
				sprites.put(sprite, id);
			}
		}
		return sprite;
	}
}
