package unnamed;

/**
 * A comparator of Records that hands the pairs it finds equal to the next comparator of its
 * chain (compareDefault); also holds the world list's sort order (show).
 */
public abstract class Dialog implements java.util.Comparator {
	/** The comparator that orders the pairs this one finds equal; null leaves them equal. */
	Dialog next;

	/**
	 * The order of a pair comparator found equal: next's, or 0 at the end of the chain.
	 */
	static int compareDefault(Dialog comparator, Record first, Record second, int guard) {
		return comparator.next == null ? 0 : comparator.next.compare(first, second);
	}

	/**
	 * The order the world list is to be shown in, as script op 6507 last asked: the primary and
	 * secondary sort columns, each ascending or not.
	 */
	static int sortColumn;
	static boolean sortAscending;
	static int secondColumn;
	static boolean secondAscending;

	static void show(int column, boolean ascending, int second, boolean secondAscending, int guard) {
		Dialog.sortColumn = column;
		Dialog.sortAscending = ascending;
		Dialog.secondColumn = second;
		Dialog.secondAscending = secondAscending;
	}
}
