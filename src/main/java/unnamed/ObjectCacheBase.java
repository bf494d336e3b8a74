package unnamed;

/**
 * A user list (friends, ignores): the names it holds, each a Definition; names compare by their
 * text.
 */
public abstract class ObjectCacheBase {
	/** The names on the list, in the order they were added. */
	final java.util.ArrayList<Definition> names = new java.util.ArrayList<>();
	/** Objects decoded so far, by id, kept beside the lists; clearCache drops them. */
	static LruCache cache = new LruCache(64);

	static void clearCache(int guard) {
		LruCache.clear(cache);
	}

	/**
	 * True when the list holds the given name.
	 */
	boolean contains(Definition name, byte guard) {
		for (Definition held : this.names) {
			if (held.name != null && held.name.equals(name.name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the list holds the given name (the form the chat code calls).
	 */
	boolean contains(Definition name, int guard) {
		return contains(name, (byte) 0);
	}
}
