package unnamed;

/**
 * Holds the size of a container.
 */
public class ContainerHolder {

	/**
	 * Held scaled: read it as size * 2013644177.
	 */
	int size;

	/** The holder whose list this one shows (ConfigBlock.getEntries), and that list. */
	ContainerHolder holder;
	/**
	 * Starts as an empty list, so a new holder shows nothing rather than null.
	 */
	java.util.ArrayList items = new java.util.ArrayList();
}
