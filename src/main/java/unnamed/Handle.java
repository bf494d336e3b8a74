package unnamed;

/**
 * A world-map element with no state of its own.
 */
public class Handle {

	/**
	 * Checks the element's state. A Handle carries no state of its own, so nothing can be wrong.
	 */
	void validate() {
	}
}
