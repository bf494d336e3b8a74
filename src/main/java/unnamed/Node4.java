package unnamed;

/**
 * An entry of a user list, ordered by its sort key (RecordComparator2).
 */
public class Node4 {
	int sortKey;

	/** The name the entry is for. */
	Definition handler;

	int getSortKey(byte guard) {
		return this.sortKey;
	}
}
