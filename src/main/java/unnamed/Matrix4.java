package unnamed;

/**
 * A rotation held as a quaternion (x, y, z, w); (0, 0, 0, 1) is no rotation. Spare instances wait
 * in pool; poolCount is held scaled (read it as poolCount * 1171203923) and both are guarded by
 * synchronizing on pool.
 */
public class Matrix4 {

	static final Matrix4[] pool = new Matrix4[16];

	static int poolCount = 0;

	public float x;

	public float y;

	public float z;

	public float w;

	public Matrix4() {
		// x, y and z start at 0, so a new instance is already no rotation.
		this.w = 1.0F;
	}

	Matrix4(Matrix4 other) {
		this.copyFrom(other, 0);
	}

	void copyFrom(Matrix4 other, int guard) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.w = other.w;
	}

	void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Sets this to this * other (Hamilton product).
	 */
	void multiplyInPlace(Matrix4 other, int guard) {
		// All four arguments are worked out from the old values before set writes any, so other
		// may be this itself.
		this.set(this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y,
				this.w * other.y - this.x * other.z + this.y * other.w + this.z * other.x,
				this.w * other.z + this.x * other.y - this.y * other.x + this.z * other.w,
				this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z);
	}

	/**
	 * Hands this back to the pool while it has room; the caller must not use it afterwards.
	 */
	void returnToPool(int guard) {
		synchronized (pool) {
			// A full pool takes nothing, and this is simply left unreferenced.
			if (poolCount * 1171203923 < pool.length) {
				pool[(poolCount += -1712212773) * 1171203923 - 1] = this;
			}
		}
	}

	/**
	 * Becomes the rotation about x by pitch, then y by yaw, then z by roll, in radians.
	 */
	void setEulerAngles(float pitch, float yaw, float roll, int guard) {
		// Each half angle feeds the sine and cosine, since a quaternion holds half of the angle it
		// rotates by.
		float cx = (float) Math.cos((double) (pitch * 0.5F)), sx = (float) Math.sin((double) (pitch * 0.5F));
		float cy = (float) Math.cos((double) (yaw * 0.5F)), sy = (float) Math.sin((double) (yaw * 0.5F));
		float cz = (float) Math.cos((double) (roll * 0.5F)), sz = (float) Math.sin((double) (roll * 0.5F));
		this.x = sx * cy * cz + cx * sy * sz;
		this.y = cx * sy * cz - sx * cy * sz;
		this.z = cx * cy * sz + sx * sy * cz;
		this.w = cx * cy * cz - sx * sy * sz;
	}

	/**
	 * Makes rotation no rotation: (0, 0, 0, 1).
	 */
	static void reset(Matrix4 rotation, int guard) {
		rotation.set(0.0F, 0.0F, 0.0F, 1.0F);
	}
}
