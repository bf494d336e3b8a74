package unnamed;

/**
 * A value the client holds and ClientStateAccessor reads through readValue.
 */
public class CommandReader {
	int value;

	/**
	 * guard is not used; the stored value comes back as it is.
	 */
	int readValue(short guard) {
		return this.value;
	}
}
