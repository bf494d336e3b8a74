package unnamed;

/**
 * A table of 32 ints, read through a masked index.
 */
public class Counter {

	/**
	 * A table of 32 ints; readers mask the index with 31.
	 */
	int[] values = new int[32];

	/**
	 * How many entries are counted.
	 */
	int size;

	/** Held scaled: read as count * -634175101 and value * 2013328175. */
	int count;
	int value;

	/**
	 * Counts nothing again: size and every value go back to 0.
	 */
	void reset() {
		this.size = 0;
		// Clears the table in place, so anyone holding the values array sees the zeros.
		java.util.Arrays.fill(this.values, 0);
	}

	/**
	 * A hash of values as computeHash last took it, read as hash * -1686259781 (a writer stores
	 * v * -1463126669).
	 */
	int hash;

	/**
	 * Hashes the 32 values, keeps the result in hash and returns it.
	 */
	int computeHash() {
		// Depends only on the table's contents, so equal tables hash alike whatever size is.
		int result = java.util.Arrays.hashCode(this.values);
		this.hash = result * -1463126669;
		return result;
	}

	/** Counts one more change: size goes up by one. */
	static void update(Counter counter, int guard) {
		// Not capped at 32, the table's length; the guard is not read.
		counter.size++;
	}
}
