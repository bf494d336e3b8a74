package unnamed;

import java.util.Arrays;

/**
 * Array copies for the client's buffers, and the moves and sorts of script arrays.
 */
public final class ArrayUtil {
	/**
	 * Copies length bytes and returns the count copied.
	 */
	public static int copy(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
		System.arraycopy(src, srcOffset, dest, destOffset, length);
		// Returning length lets callers advance their offsets.
		return length;
	}

	/**
	 * Moves the element at index from of the first size elements to index to, shifting the ones
	 * between by one place (SizedKey.renderModel); an index outside the size throws.
	 */
	static void applyInts(int[] array, int size, int from, int to) {
		checkMove(size, from, to);
		// The element is saved before the shift overwrites its place.
		int moved = array[from];
		shift(array, from, to);
		// Example: [a, b, c, d] moving from 1 to 3 shifts to [a, c, d, d], then becomes [a, c, d,
		// b].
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

	/**
	 * Sorts the elements from index start to index end, both included, into ascending order
	 * (Logger.sortValues); the objects of an object array must be mutually comparable, as strings
	 * are.
	 */
	static void sortRange(int[] array, int start, int end, int guard) {
		// end is inclusive, hence end + 1. end + 1 past the length throws, and start > end + 1
		// throws IllegalArgumentException.
		Arrays.sort(array, start, end + 1);
	}

	static void sortRange(long[] array, int start, int end, int guard) {
		Arrays.sort(array, start, end + 1);
	}

	static void sortRange(Object[] array, int start, int end, byte guard) {
		// Objects that cannot be compared throw ClassCastException.
		Arrays.sort(array, start, end + 1);
	}

	private static void checkMove(int size, int from, int to) {
		// size itself is not checked against the array's length.
		if (from < 0 || from >= size || to < 0 || to >= size) {
			throw new RuntimeException();
		}
	}

	/** Shifts the elements between from and to one place toward from. */
	private static void shift(Object array, int from, int to) {
		if (from < to) {
			// An overlapping arraycopy behaves as though it went through a temporary copy, so
			// shifting in place is sound.
			System.arraycopy(array, from + 1, array, from, to - from);
		} else if (to < from) {
			System.arraycopy(array, to, array, to + 1, from - to);
		}
	}

	/** Sets length entries of array from offset on to 0. */
	static void clearRange(int[] array, int offset, int length) {
		java.util.Arrays.fill(array, offset, offset + length, 0);
	}
}
