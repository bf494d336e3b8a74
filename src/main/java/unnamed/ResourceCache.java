package unnamed;

/**
 * An LruCache of loaded resources with instance-side clearing. Callers that share one across
 * threads lock it.
 */
public class ResourceCache extends LruCache {
	/** Resources kept for the whole client, by key; clearAll drops them. */
	static final ResourceCache shared = new ResourceCache(64);

	public ResourceCache(int capacity) {
		super(capacity);
	}

	static void clearAll(short guard) {
		shared.clear();
	}

	public void clear() {
		this.entries.clear();
	}

	public void reset() {
		this.entries.clear();
	}
}
