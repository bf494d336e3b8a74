package unnamed;

/**
 * Two values held together; text layout keeps a range's first and last index in one.
 */
public class Pair {
	/**
	 * The references are final but the objects may change. With no equals or hashCode, two Pairs
	 * match only by identity.
	 */
	public final Object first;
	public final Object second;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
