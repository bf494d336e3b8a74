package unnamed;

/**
 * Makes the value of a LazyHolder when it is first read.
 */
public interface Producer {

	/**
	 * What this returns becomes the holder's value, and context passes through untouched.
	 */
	Producible produce(Object context);
}
