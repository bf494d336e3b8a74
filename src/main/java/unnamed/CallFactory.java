package unnamed;

/**
 * Keeps the calls made so far, by id; resetAll drops them.
 */
public class CallFactory {
	static LruCache cache = new LruCache(64);

	static void resetAll(int guard) {
		LruCache.clear(cache);
	}
}
