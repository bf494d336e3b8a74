package unnamed;

/**
 * Multiplies quaternions.
 */
public class MatrixProduct {

	/**
	 * A pooled quaternion holding a * b.
	 */
	static Matrix4 multiply(Matrix4 a, Matrix4 b, int guard) {
		// Working on a copy of a leaves both inputs unchanged.
		Matrix4 product = ClientState6.createMatrix(a.x, a.y, a.z, a.w, 0);
		product.multiplyInPlace(b, 0);
		return product;
	}
}
