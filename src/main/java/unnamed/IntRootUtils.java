package unnamed;

/**
 * Integer powers, as the codebooks size their value tables by them.
 */
public class IntRootUtils {

	/** base to the power exponent (exponent 0 or more), wrapping past the int range. */
	static int pow(int base, int exponent, int guard) {
		int result = 1;
		while (exponent-- > 0) {
			result *= base;
		}
		return result;
	}
}
