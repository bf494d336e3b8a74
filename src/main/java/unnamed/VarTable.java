package unnamed;

/**
 * The values of the client's variables, one slot for each id an unsigned short can give, and the
 * masks that cut a bit field out of one: bitMasks[n] keeps the low n + 1 bits.
 */
public class VarTable {
	static final int[] values = new int[65536];
	static final int[] bitMasks = new int[32];

	static {
		for (int n = 0; n < 32; n++) {
			// Shifted in long because for n = 31 an int 1 << 32 would wrap to 1; here the mask
			// comes out as -1, all 32 bits.
			bitMasks[n] = (int) ((1L << (n + 1)) - 1);
		}
	}
}
