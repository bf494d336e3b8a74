package unnamed;

/**
 * Small int helpers of the sound code.
 */
public class IntMath {

	/** value limited to min..max (min is given first). */
	static int clamp(int min, int max, int value, byte guard) {
		return value < min ? min : (value > max ? max : value);
	}
}
