package unnamed;

/**
 * An entry of a user list as the list comparators see it (the client's own type, not
 * java.lang.Record): sortKey orders it, read as sortKey * 1145202131 (stored as k * 282868315).
 */
public class Record {
	int sortKey;
	/**
	 * The key RecordSortComparator orders by value only when it is non-zero in both entries (the
	 * world; EntryComparator orders by it too), read as keyValue * -760305529 (stored as w * 849976631).
	 */
	int keyValue;

	/** The value RecordSortComparator orders entries by when both keys are set: the world. */
	int getSortValue(byte guard) {
		// The product wraps on int overflow; the stored form relies on that wrap.
		return this.keyValue * -760305529;
	}

	/** True while the friend is on a world. */
	static boolean isActive(NameRecord record, int guard) {
		// Any world above 0 counts; 0 or a negative world means off.
		return record.world > 0;
	}
}
