package unnamed;

/**
 * Holds one int value.
 */
public class ValueHolder {
	int value;

	/**
	 * Returns the field exactly as stored, with no multiplier applied.
	 */
	int getValue() {
		return value;
	}
}
