package unnamed;

/**
 * Integer helpers of the sound code.
 */
public class IntMath {
	/** value held within min..max. */
	static int clamp(int min, int max, int value, byte guard) {
		// If min exceeds max, values below min give min and all others give max.
		return value < min ? min : value > max ? max : value;
	}
}
