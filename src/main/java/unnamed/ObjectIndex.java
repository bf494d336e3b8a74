package unnamed;

/**
 * Holds the objects decoded so far, by id, which the client's shutdown releases.
 */
public class ObjectIndex {
	/**
	 * Built with a size of 64, like the other decoded-object caches here.
	 */
	static LruCache store = new LruCache(64);
}
