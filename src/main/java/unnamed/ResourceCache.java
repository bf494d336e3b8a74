package unnamed;

/**
 * An LruCache of loaded resources with instance-side clearing. Callers that share one across
 * threads lock it.
 */
public class ResourceCache extends LruCache {
	/** Resources kept for the whole client, by key; clearAll drops them. */
	static final ResourceCache shared = new ResourceCache(64);

	/** For a cache built with a weight budget: each entry's weight, by key, and their total. */
	final java.util.HashMap<Long, Integer> weights = new java.util.HashMap<>();
	final int budget;
	int weight;

	public ResourceCache(int capacity) {
		super(capacity);
		// Only the count limit applies; weights are still summed, but this budget is never reached
		// in practice.
		this.budget = Integer.MAX_VALUE;
	}

	/**
	 * A cache that holds entries up to a total weight of budget (put's weight), dropping the least
	 * recently used first.
	 */
	public ResourceCache(int budget, int initialSize) {
		super(Integer.MAX_VALUE);
		this.budget = budget;
	}

	public void put(Object value, long key, int weight) {
		Integer old = weights.put(key, weight);
		// Putting a key again replaces its weight: old 5, new 8 adds 3 to the total.
		this.weight += weight - (old == null ? 0 : old);
		put(value, key);
		// Iterates from the least recently used entry, so eviction starts with the eldest.
		java.util.Iterator<Long> eldest = entries.keySet().iterator();
		while (this.weight > budget && eldest.hasNext()) {
			long drop = eldest.next();
			// The entry just put is never dropped, so one entry heavier than budget still stays.
			if (drop != key) {
				eldest.remove();
				this.weight -= weights.remove(drop);
			}
		}
	}

	public void putEntry(Object value, long key, int weight) {
		put(value, key, weight);
	}

	public Object getEntry(long key) {
		return get(key);
	}

	/**
	 * Drops the count least recently used entries.
	 */
	public void prune(int count) {
		java.util.Iterator<Long> eldest = entries.keySet().iterator();
		for (int i = 0; i < count && eldest.hasNext(); i++) {
			// An entry put without a weight has none recorded and counts as 0.
			Integer dropped = weights.remove(eldest.next());
			this.weight -= dropped == null ? 0 : dropped;
			eldest.remove();
		}
	}

	static void clearAll(short guard) {
		shared.clear();
	}

	public void clear() {
		this.entries.clear();
		this.weights.clear();
		this.weight = 0;
	}

	public void reset() {
		this.entries.clear();
	}
}
