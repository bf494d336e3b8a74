package unnamed;

/**
 * Keeps the links decoded so far, by id; clearLinks drops them.
 */
public class LinkTable {
	static LruCache links = new LruCache(64);

	static void clearLinks(int guard) {
		// Empties the shared cache; links asked for later are decoded again.
		LruCache.clear(links);
	}
}
