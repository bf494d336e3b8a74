package unnamed;

/**
 * Holds the size of a container.
 */
public class ContainerHolder {

	/**
	 * Held scaled: read it as size * 2013644177.
	 */
	int size;
}
