package unnamed;

/**
 * Holds the world list's sort order (show).
 */
public class Dialog {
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
