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
}
