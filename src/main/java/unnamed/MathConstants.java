package unnamed;

/**
 * Constants of the client's arithmetic: the natural log of the base PositionSync.toLogScale
 * counts in (two: 256 steps an octave).
 */
public class MathConstants {
	static final double logBase = Math.log(2.0);
}
