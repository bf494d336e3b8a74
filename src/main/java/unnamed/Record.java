package unnamed;

/**
 * An entry of a user list as the list comparators see it (the client's own type, not
 * java.lang.Record): sortKey orders it, read as sortKey * 1145202131 (stored as k * 282868315).
 */
public class Record {
	int sortKey;

	/** True while the friend is on a world. */
	static boolean isActive(NameRecord record, int guard) {
		return record.world > 0;
	}
}
