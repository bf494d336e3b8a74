/*
 * Defines three fixed levels, ZERO, ONE and TWO, and the constructor stores both of its ints
 * multiplied by constants. Each of the four ValueReader methods returns the stored key times
 * 1484841107 and ignores any argument.
 */
package unnamed;

public class KeyLevel implements ValueReader {

	public static final KeyLevel ZERO = new KeyLevel(0, 0);

	static NodeHashTable2 holder;

	final static KeyLevel ONE = new KeyLevel(1, 1);

	public final int ordinal;

	final int key;

	final static KeyLevel TWO = new KeyLevel(2, 2);

	@Override
	public int readValue(byte b) {
		try {
			return key * 1484841107;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ye.az(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, ordered ONE, TWO, ZERO rather than by ordinal. copyValues
	 * and allValues do the same.
	 */
	static public KeyLevel[] values() {
		return new KeyLevel[]{ONE, TWO, ZERO};
	}

	KeyLevel(int ordinal, int key) {
		this.ordinal = ordinal * -1080124053;
		this.key = key * 601308571;
	}

	public static KeyLevel[] copyValues() {
		return new KeyLevel[]{ONE, TWO, ZERO};
	}

	public static KeyLevel[] allValues() {
		return new KeyLevel[]{ONE, TWO, ZERO};
	}

	@Override
	public int getCount() {
		return 1484841107 * key;
	}

	@Override
	public int getMinValue() {
		return key * 1484841107;
	}

	@Override
	public int getMaxValue() {
		return 1484841107 * key;
	}
}
