package unnamed;

/**
 * Holds the entries of the main index decoded so far, by id, which the client's shutdown releases.
 */
public class PathTable {
	/**
	 * Built with a size of 64, like the other decoded-object caches here.
	 */
	static LruCache mainIndex = new LruCache(64);
}
