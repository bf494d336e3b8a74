package unnamed;

/**
 * A table of rows, each an array of column values; rows is null while the table holds none.
 */
public class Table {
	/** The tables loaded so far, by id; the client's shutdown releases them. */
	static LruCache primary = new LruCache(64);

	/**
	 * Null, not an empty array, while there are no rows; check before indexing.
	 */
	Object[][] rows;
}
