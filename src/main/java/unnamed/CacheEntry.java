package unnamed;

/**
 * An entry kept in a cache or record table. value is what it holds, null while it holds nothing.
 */
public class CacheEntry {
	/** What the entry holds; null while empty. */
	Object value;

	/**
	 * True while the entry holds no value.
	 */
	boolean isEmpty() {
		return this.value == null;
	}
}
