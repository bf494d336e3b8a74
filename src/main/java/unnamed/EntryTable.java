package unnamed;

/**
 * A table of entries by index. SpriteBounds.setEntry replaces the entry at an index.
 */
public class EntryTable {
	/** The entries by index; null where none is set. */
	TableEntry[] entries;
}
