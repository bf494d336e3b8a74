package unnamed;

/**
 * Bit counts of ints, as the Vorbis code sizes its fields by them.
 */
public class BitMath {

	/**
	 * The number of bits up to and including the highest set bit: 0 for 0, 1 for 1, 3 for 7 and 4
	 * for 8. A negative value counts all 32.
	 */
	static int bitLength(int value, byte guard) {
		// numberOfLeadingZeros(0) is 32, so 0 gives 0 with no special case.
		return 32 - Integer.numberOfLeadingZeros(value);
	}
}
