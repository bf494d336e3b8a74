package unnamed;

/**
 * Makes the byte arrays that buffers hold. A pooled request reuses an array from ArrayPool when
 * one of that exact size is free; its old contents are not cleared.
 */
public class ArrayFactory {
	public static byte[] create(int size, boolean pooled, int guard) {
		if (pooled) {
			byte[] array = ArrayPool.take(size);
			if (array != null) {
				// A pooled array may still hold an earlier owner's bytes, so it must be written
				// before it is read.
				return array;
			}
		}
		return new byte[size];
	}
}
