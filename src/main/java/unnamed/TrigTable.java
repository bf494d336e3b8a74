package unnamed;

/**
 * Sine and cosine of the 14-bit angle (16384 steps per turn) that Camera holds, indexed by the
 * angle: as floats, and scaled by 65536 for fixed-point use. fastSine is the same table as sine.
 */
public class TrigTable {
	static final int STEPS = 16384;
	static final float[] sine = new float[STEPS];
	static final float[] cosine = new float[STEPS];
	/**
	 * The same array, not a copy: a write to one shows in the other.
	 */
	static final float[] fastSine = sine;
	static final int[] sineFixed = new int[STEPS];
	static final int[] cosineFixed = new int[STEPS];

	static {
		for (int i = 0; i < STEPS; i++) {
			// Step i is i/16384 of a turn, so 4096 is a quarter.
			double angle = (double) i * (Math.PI * 2.0 / (double) STEPS);
			sine[i] = (float) Math.sin(angle);
			cosine[i] = (float) Math.cos(angle);
			// Truncated toward zero; at angle 0 the sine is 0 and the cosine 65536.
			sineFixed[i] = (int) (65536.0 * Math.sin(angle));
			cosineFixed[i] = (int) (65536.0 * Math.cos(angle));
		}
	}
}
