package unnamed;

/**
 * Objects kept by a long key (OverlayRenderer's sprites, GroupCache's loads and frees);
 * shutdownPool empties one.
 */
public class NodeQueue {
	final java.util.HashMap<Long, Object> entries = new java.util.HashMap<>();
	/** How many entries it is made to hold, and the Codes it is made with (Codes.standard). */
	final int capacity;
	final Codes codes;

	NodeQueue(int capacity, Codes codes) {
		this.capacity = capacity;
		this.codes = codes;
	}

	/** The object kept under key, or null. */
	Object get(long key, byte guard) {
		// HashMap gives null both for a key never put and for one put with a null value.
		return this.entries.get(key);
	}

	/** Keeps value under key, in place of any kept there before. */
	void put(long key, Object value, byte guard) {
		this.entries.put(key, value);
	}

	static void shutdownPool(NodeQueue queue, byte guard) {
		// The queue can be used again afterwards.
		queue.entries.clear();
	}
}
