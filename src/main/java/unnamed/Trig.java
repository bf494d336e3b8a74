package unnamed;

/**
 * The cosine of a 14-bit angle (taken modulo 16384), as a float.
 */
public class Trig {
	static float cosine(int angle, int guard) {
		// The mask wraps any int, negatives too: -1 gives 16383.
		return TrigTable.cosine[angle & 0x3fff];
	}
}
