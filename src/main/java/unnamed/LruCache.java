package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of decoded objects by key that holds at most capacity of them: a put beyond that drops
 * the one least recently read or put.
 */
public class LruCache {
	final LinkedHashMap<Long, Object> entries;

	public LruCache(int capacity) {
		// With access order on, every get moves its entry to the newest end, so reads as well as
		// puts keep an entry from being dropped.
		this.entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				// Checked after each put, so the map never holds more than capacity; a capacity of
				// 0 or less keeps nothing.
				return size() > capacity;
			}
		};
	}

	/**
	 * The object kept under key, or null.
	 */
	public Object get(long key) {
		return this.entries.get(key);
	}

	public void put(Object value, long key) {
		this.entries.put(key, value);
	}

	public static void clear(LruCache cache) {
		cache.entries.clear();
	}

	public static void clearAll(LruCache cache) {
		cache.entries.clear();
	}

	public static void release(LruCache cache) {
		cache.entries.clear();
	}
}
