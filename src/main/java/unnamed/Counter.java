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

	/**
	 * Counts nothing again: size and every value go back to 0.
	 */
	void reset() {
		this.size = 0;
		java.util.Arrays.fill(this.values, 0);
	}
}
