package unnamed;

/**
 * Converts points given in a world view's own coordinates into pooled vectors (x, 0, y).
 * The caller returns each vector with Vector3.recycleChecked.
 */
public class BufferType {

	static Vector3 toPoint(Scene scene, int x, int y, byte guard) {
		// scene is not used. y becomes the vector's z, and the height is 0.
		return Vector3.obtain(x, 0.0F, y);
	}
}
