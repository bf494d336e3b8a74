package unnamed;

/**
 * A flag that says whether its owner is ready.
 */
public class ReadyState {
	/**
	 * Starts false, as any boolean field does, until its owner sets it.
	 */
	boolean ready;
}
