package unnamed;

/**
 * An LruCache of loaded resources with instance-side clearing. Callers that share one across
 * threads lock it.
 */
public class ResourceCache extends LruCache {
	public ResourceCache(int capacity) {
		super(capacity);
	}

	public void clear() {
		this.entries.clear();
	}

	public void reset() {
		this.entries.clear();
	}
}
