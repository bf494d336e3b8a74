package unnamed;

/**
 * Turns an angle of 2048 steps per turn (the one the fixed-point tables take) into the 14-bit
 * angle, the reverse of Camera.getCoarseAngle: 2047 becomes 16376.
 */
public class AngleConverter {
	static int convert(int index, int guard) {
		// Masked first, so -1 wraps to 2047 and gives 16376.
		return (index & 2047) << 3;
	}
}
