package unnamed;

/**
 * Checks made before a script array is changed in place.
 */
public class ArrayChecks {
	/**
	 * Throws IllegalStateException when list has no backing array for its kind.
	 */
	static void validate(IntArrayList list, int guard) {
		// Every kind other than INT and LONG, QUATERNARY included, uses objects.
		Object array = list.kind == ArrayKind.INT ? list.ints : list.kind == ArrayKind.LONG ? list.longs : list.objects;
		if (array == null) {
			throw new IllegalStateException();
		}
	}
}
