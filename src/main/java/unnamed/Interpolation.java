package unnamed;

/**
 * The Interpolation that InterpolatedByte, NodeIterator2 and SlotState name.
 */
public class Interpolation {

	/**
	 * The value the fraction t of the way from a to b, cut to an int.
	 */
	static int lerp(int a, int b, float t, int guard) {
		return (int) (a + (b - a) * t);
	}
}
