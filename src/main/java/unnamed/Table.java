package unnamed;

/**
 * A table of rows, each an array of column values; rows is null while the table holds none.
 */
public class Table {
	Object[][] rows;
}
