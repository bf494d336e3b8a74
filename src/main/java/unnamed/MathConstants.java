package unnamed;

/**
 * Shared constants of the maths helpers.
 */
public class MathConstants {
	/** The natural logarithm of 2: PositionSync.toLogScale counts in 256ths of a doubling. */
	static final double logBase = Math.log(2.0);
}
