package unnamed;

/**
 * A set of 112 flags by code, and a list of int values: the first count entries of values.
 */
public class FlagChecker {
	/** One flag per code 0 to 111. */
	boolean[] flags = new boolean[112];

	/** The listed values; only the first count entries are in use. */
	int[] values = new int[112];

	/**
	 * How many entries of values are in use, read as count * 422327897 (a writer stores
	 * v * -1228426775).
	 */
	int count;

	/**
	 * Checks that count lies within values; an IllegalStateException otherwise.
	 */
	void validate() {
		int used = 422327897 * this.count;
		if (used < 0 || used > this.values.length) {
			throw new IllegalStateException();
		}
	}

	/** Whether code's flag is set in checker. */
	static boolean isSet(FlagChecker checker, int code, int guard) {
		return checker.flags[code];
	}
}
