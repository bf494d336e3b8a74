package unnamed;

/**
 * Boxes script ints into the values a parameter holds.
 */
public class ValueBoxer {
	/**
	 * The int as a parameter value (an Integer).
	 */
	static Object boxValue(int value, int guard) {
		// Boxed as an Integer so that Widget2.readStoredOrDefault, which tests instanceof Integer,
		// finds it.
		return Integer.valueOf(value);
	}
}
