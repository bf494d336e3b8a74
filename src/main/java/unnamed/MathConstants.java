package unnamed;

/**
 * Constants of the files' sums: logBase is the natural log of 2, so log(v) / logBase is v's
 * log base 2 (PositionSync).
 */
final class MathConstants {
	/**
	 * Computed once, so a base-2 log costs one division: log(8) / logBase gives 3.
	 */
	static final double logBase = Math.log(2.0);

	private MathConstants() {
	}
}
