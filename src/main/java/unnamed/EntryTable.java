package unnamed;

/**
 * A table of entries by index. SpriteBounds.setEntry replaces the entry at an index.
 */
public class EntryTable {
	/**
	 * The world entities (LazyHolder finds one by view id) by index; null where none is set.
	 */
	CacheKey[] entries;
	/** The loadable entries by id (MapRegionRenderer.getIfReady); null where none is. */
	static LoadableEntry[] loadable = new LoadableEntry[0];

	static LoadableEntry get(int id, int guard) {
		// A negative or out-of-range id gives null, the same as an unset slot.
		return id >= 0 && id < loadable.length ? loadable[id] : null;
	}
}
