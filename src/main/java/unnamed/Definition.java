package unnamed;

/**
 * The name that definition and user-list code reach shared helpers through: compareValues orders
 * the sort values of list entries.
 */
public class Definition {
	/**
	 * Orders two sort values: negative, zero or positive as first is below, equal to or above
	 * second.
	 */
	static int compareValues(int first, int second, int guard) {
		return Integer.compare(first, second);
	}
}
