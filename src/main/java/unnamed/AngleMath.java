package unnamed;

/**
 * Conversions of the client's integer angles: toFloat gives a 14-bit angle (16384 to a turn, as
 * Camera holds one) in radians.
 */
public class AngleMath {

	/**
	 * A 14-bit angle (16384 per turn) in radians, in [0, 2 pi).
	 */
	public static float toFloat(int angle, int guard) {
		// 2 pi / 16384 radians a step: 4096 gives about pi / 2.
		return (float) (0.0003834951969714103 * (float) (angle & 0x3fff));
	}
}
