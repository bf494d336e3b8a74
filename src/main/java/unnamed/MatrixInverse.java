package unnamed;

/**
 * Inverts quaternions.
 */
public class MatrixInverse {

	/**
	 * A pooled quaternion holding the inverse of q (its conjugate over its squared length).
	 */
	static Matrix4 invert(Matrix4 q, byte guard) {
		// A zero-length q divides by zero and gives NaN or infinite parts; for a unit q this is
		// just the conjugate.
		float lengthSquared = q.x * q.x + q.y * q.y + q.z * q.z + q.w * q.w;
		return ClientState6.createMatrix(-q.x / lengthSquared, -q.y / lengthSquared, -q.z / lengthSquared, q.w / lengthSquared, 0);
	}
}
