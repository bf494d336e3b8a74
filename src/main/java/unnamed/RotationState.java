package unnamed;

/**
 * The RotationState that LevelEntry names.
 */
public class RotationState {

	/** The current values and the base values they blend from (LevelEntry.blendSamples). */
	int[] values;
	int[] baseValues;

	/** from blended toward to by weight 256ths. */
	static int blend(RotationState state, int from, int to, int weight, int guard) {
		// from 100, to 300, weight 128 gives 100 + 100 = 200.
		return from + ((to - from) * weight >> 8);
	}
}
