package unnamed;

/**
 * Makes pooled quaternions.
 */
public class ClientState6 {

	/** The state whose flags RegionData.assignTileFlag reads; null until one is set. */
	static ClientState6 current;
	FlagSet flags = new FlagSet();

	/**
	 * A quaternion (x, y, z, w) from the pool, or a new one when the pool is empty.
	 */
	static Matrix4 createMatrix(float x, float y, float z, float w, int guard) {
		Matrix4 result;
		synchronized (Matrix4.pool) {
			// poolCount is encoded: poolCount * 1171203923 is the number of quaternions pooled.
			if (Matrix4.poolCount * 1171203923 == 0) {
				result = new Matrix4();
			} else {
				// Lowers the encoded count, then takes the quaternion at the new decoded count.
				result = Matrix4.pool[(Matrix4.poolCount -= -1712212773) * 1171203923];
			}
		}
		result.set(x, y, z, w);
		return result;
	}
}
