package unnamed;

/**
 * Random numbers of the sound code.
 */
public class RandomSource {

	/** A random int from min to max, both included (min when max is not above it). */
	static int between(int min, int max, int guard) {
		return max <= min ? min : min + (int) (Math.random() * (max - min + 1));
	}
}
