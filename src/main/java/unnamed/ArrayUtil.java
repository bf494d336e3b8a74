package unnamed;

/**
 * Array copies for the client's buffers.
 */
public final class ArrayUtil {
	/**
	 * Copies length bytes and returns the count copied.
	 */
	public static int copy(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
		System.arraycopy(src, srcOffset, dest, destOffset, length);
		return length;
	}

	/**
	 * Moves the element at index from of the first size elements to index to, shifting the ones
	 * between by one place (SizedKey.renderModel); an index outside the size throws.
	 */
	static void applyInts(int[] array, int size, int from, int to) {
		checkMove(size, from, to);
		int moved = array[from];
		shift(array, from, to);
		array[to] = moved;
	}

	static void applyLongs(long[] array, int size, int from, int to) {
		checkMove(size, from, to);
		long moved = array[from];
		shift(array, from, to);
		array[to] = moved;
	}

	static void applyObjects(Object[] array, int size, int from, int to) {
		checkMove(size, from, to);
		Object moved = array[from];
		shift(array, from, to);
		array[to] = moved;
	}

	private static void checkMove(int size, int from, int to) {
		if (from < 0 || from >= size || to < 0 || to >= size) {
			throw new RuntimeException();
		}
	}

	/** Shifts the elements between from and to one place toward from. */
	private static void shift(Object array, int from, int to) {
		if (from < to) {
			System.arraycopy(array, from + 1, array, from, to - from);
		} else if (to < from) {
			System.arraycopy(array, to, array, to + 1, from - to);
		}
	}
}
