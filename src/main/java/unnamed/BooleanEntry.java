package unnamed;

/**
 * Eases progress along a curve.
 */
public class BooleanEntry {

	/**
	 * The eased progress of elapsed out of duration along the curve; 1 once elapsed reaches
	 * duration.
	 */
	static double ease(long elapsed, int duration, AnimationFrame2 curve, byte guard) {
		if (elapsed >= duration) {
			return 1.0;
		}
		return curve.apply((double) elapsed / duration);
	}
}
