package unnamed;

/**
 * Resolves the kind code a curve starts with; the codes are the kinds themselves. Also keeps the
 * stats decoded so far (clearStats drops them).
 */
public class Stats {
	/** The stats decoded so far, by id; clearStats drops them. */
	static LruCache cache = new LruCache(64);

	static void clearStats(int guard) {
		LruCache.clear(cache);
	}

	static int resolve(int code, int guard) {
		return code;
	}
}
