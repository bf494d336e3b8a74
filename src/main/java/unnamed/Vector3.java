/*
 * Mutable three-component float vector with in-place arithmetic: add, subtract, scale, dot, cross,
 * normalize and matrix transform. A synchronized array, POOL, keeps spare instances. The
 * obtain-style factories pop the top entry and overwrite it, or allocate a new vector when the
 * pool is empty. The release-style methods push this back unless the pool is full, so a vector
 * must not be used after it has been released. Static helpers such as plus, scaled and crossNew
 * apply their operation to the vector WorldMapArea.borrowFromPool returns for the first argument.
 * The matrix transforms build temporary Matrix4 instances and return all of them to their pool
 * before finishing.
 */
package unnamed;

public class Vector3 {
	public float x;
	public float y;
	public float z;
	public static final Vector3 ZERO = new Vector3(0.0F, 0.0F, 0.0F);
	// Shared pool of reusable vectors; poolCount is kept in an encoded (multiplied) form.
	static final Vector3[] POOL;
	/**
	 * Always used as POOL_LIMIT * -2140716621, both to size POOL and in every full check, so the
	 * capacity and the bound stay the same value.
	 */
	static final int POOL_LIMIT = -904570960;
	public static final Vector3 RIGHT;
	public static final Vector3 UP;
	public static final Vector3 BACK;
	public static final Vector3 DOWN;
	/**
	 * Every push adds 801074145 before indexing and every pop subtracts it, and the top index is
	 * read through the product with -1124722655. Any other change must use the same constants, or
	 * push and pop will disagree about the top slot.
	 */
	static int poolCount = 0;

	/**
	 * The increment comes before the index is computed, so the vector lands in the slot just above
	 * the previous top. When the pool is full, the vector is dropped and left to the garbage
	 * collector.
	 */
	public void release() {
		synchronized (POOL) {
			if (poolCount * -1124722655 < -2140716621 * POOL_LIMIT) {
				POOL[(poolCount += 801074145) * -1124722655 - 1] = this;
			}
		}
	}

	Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Copies the three floats, so later changes to other do not affect this vector.
	 */
	Vector3(Vector3 other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	final void zeroOut() {
		this.z = this.y = this.x = 0.0F;
	}

	public void set(float x, float y, float z, int salt) {
		try {
			this.x = x;
			this.y = y;
			this.z = z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.aa(" + ')');
		}
	}

	/**
	 * Goes through set, so all three components are written together.
	 */
	void copyFrom(Vector3 other, int salt) {
		try {
			this.set(other.x, other.y, other.z, 1686353034);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ao(" + ')');
		}
	}

	final void reset(int i) {
		try {
			this.z = this.y = this.x = 0.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.al(" + ')');
		}
	}

	/**
	 * The decrement comes before indexing, so the slot read is the old top. That slot still
	 * references the returned vector until the next push overwrites it. Allocation happens only
	 * when the pool is empty.
	 */
	public static Vector3 obtain(float x, float y, float z) {
		synchronized (POOL) {
			if (-1124722655 * poolCount == 0) {
				return new Vector3(x, y, z);
			} else {
				POOL[(poolCount -= 801074145) * -1124722655].set(x, y, z, 2018270634);
				return POOL[-1124722655 * poolCount];
			}
		}
	}

	/**
	 * Multiplies by the reciprocal of the length rather than dividing three times. For example,
	 * (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8). A zero vector gives an infinite reciprocal
	 * and NaN components, not an exception.
	 */
	public final void normalize(int i) {
		try {
			float inverseLength = 1.0F / this.length(-1808401369);
			this.x *= inverseLength;
			this.y *= inverseLength;
			this.z *= inverseLength;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.aq(" + ')');
		}
	}

	final void subtract(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	// Applies the matrix to the vector through a temporary matrix built from its components.
	public static void transformBy(Vector3 vector, Matrix4 matrix) {
		// Computes inverse(matrix) times the (x, y, z, 0) matrix, then applies multiplyInPlace
		// with matrix and reads x, y and z back. The three temporaries go back to their pool only
		// after the result has been copied out, so reordering these steps would read recycled
		// data.
		Matrix4 vectorMatrix = ClientState6.createMatrix(vector.x, vector.y, vector.z, 0.0F, -2119413410);
		Matrix4 inverse = MatrixInverse.invert(matrix, (byte) 112);
		Matrix4 product = MatrixProduct.multiply(inverse, vectorMatrix, 42710306);
		product.multiplyInPlace(matrix, 1591236864);
		vector.set(product.x, product.y, product.z, 1942084358);
		vectorMatrix.returnToPool(-245247090);
		inverse.returnToPool(-922479729);
		product.returnToPool(-559441743);
	}

	public final void add(float r, float g, float b, int a) {
		try {
			this.x += r;
			this.y += g;
			this.z += b;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ap(" + ')');
		}
	}

	public final void addComponents(float r, float g, float b) {
		this.x += r;
		this.y += g;
		this.z += b;
	}

	/**
	 * For example, (1, 2, 3) with (4, 5, 6) gives 4 + 10 + 18 = 32.
	 */
	final float dot(Vector3 other, short salt) {
		try {
			return this.x * other.x + this.y * other.y + this.z * other.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ar(" + ')');
		}
	}

	/**
	 * All three new components are computed from the old values before set writes any of them. For
	 * example, (1, 0, 0) crossed with (0, 1, 0) gives (0, 0, 1), and a vector crossed with itself
	 * gives zero.
	 */
	final void cross(Vector3 other, int salt) {
		try {
			this.set(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x, 1942851705);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.aw(" + ')');
		}
	}

	/**
	 * For example, (3, 4, 0) gives sqrt(9 + 16) = 5.
	 */
	public final float length(int salt) {
		try {
			return (float) Math.sqrt(this.z * this.z + (this.y * this.y + this.x * this.x));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ak(" + ')');
		}
	}

	final void scale(float factor, int salt) {
		try {
			this.x *= factor;
			this.y *= factor;
			this.z *= factor;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.av(" + ')');
		}
	}

	/**
	 * Instance form of transformBy, with the same matrix steps and pool returns.
	 */
	public final void transform(Matrix4 matrix, int salt) {
		try {
			Matrix4 vectorMatrix = ClientState6.createMatrix(this.x, this.y, this.z, 0.0F, -1320248703);
			Matrix4 inverse = MatrixInverse.invert(matrix, (byte) 124);
			Matrix4 product = MatrixProduct.multiply(inverse, vectorMatrix, 1384267445);
			product.multiplyInPlace(matrix, 1591236864);
			this.set(product.x, product.y, product.z, 1697852429);
			vectorMatrix.returnToPool(846791916);
			inverse.returnToPool(-1927076050);
			product.returnToPool(-1744029903);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.at(" + ')');
		}
	}

	/**
	 * Same pop-or-allocate path as obtain.
	 */
	public static Vector3 obtainVector(float x, float y, float z) {
		synchronized (POOL) {
			if (poolCount * -1124722655 == 0) {
				return new Vector3(x, y, z);
			} else {
				POOL[(poolCount -= 801074145) * -1124722655].set(x, y, z, 2140828537);
				return POOL[-1124722655 * poolCount];
			}
		}
	}

	public String asText() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	/**
	 * Delegates to PositionSync.obtainVector, so pooling and initial values depend on that method.
	 */
	public static Vector3 make(float r, float g, float b) {
		return PositionSync.obtainVector(r, g, b, (byte) -64);
	}

	public Vector3() {
	}

	public void assign(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * The empty test multiplies by 1659307323 instead of -1124722655. Both constants are odd, so
	 * either product is zero exactly when poolCount is zero, and the test matches obtain.
	 */
	public static Vector3 acquire(float x, float y, float z) {
		synchronized (POOL) {
			if (poolCount * 1659307323 == 0) {
				return new Vector3(x, y, z);
			} else {
				POOL[(poolCount -= 801074145) * -1124722655].set(x, y, z, 1833575835);
				return POOL[-1124722655 * poolCount];
			}
		}
	}

	/**
	 * Exact float equality: 0.0 equals -0.0, and a NaN component never matches.
	 */
	public boolean isEqualTo(Vector3 other) {
		return this.x == other.x && this.y == other.y && this.z == other.z;
	}

	/**
	 * For example, (1, 1, 1) plus (2, 0, 0) scaled by 0.5 gives (2, 1, 1).
	 */
	public final void addScaled(Vector3 other, float val, byte salt) {
		try {
			this.x += other.x * val;
			this.y += other.y * val;
			this.z += other.z * val;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.au(" + ')');
		}
	}

	/**
	 * A popped vector is zeroed through reset, so callers always get (0, 0, 0), whether pooled or
	 * new.
	 */
	public static Vector3 obtainNew() {
		synchronized (POOL) {
			if (929647618 * poolCount == 0) {
				return new Vector3();
			} else {
				POOL[(poolCount -= 801074145) * -1124722655].reset(-1792024384);
				return POOL[-1124722655 * poolCount];
			}
		}
	}

	public final void normalizeLocal() {
		float i = 1.0F / this.length(-1808401369);
		this.x *= i;
		this.y *= i;
		this.z *= i;
	}

	/**
	 * Pops a pooled vector and copies r into it, or builds a new copy of r when the pool is empty.
	 */
	public static Vector3 obtainCopy(Vector3 r) {
		synchronized (POOL) {
			if (poolCount * -1124722655 == 0) {
				return new Vector3(r);
			} else {
				POOL[(poolCount -= 801074145) * -1124722655].copyFrom(r, 138131447);
				return POOL[-1124722655 * poolCount];
			}
		}
	}

	public String describe() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	public final void addScalars(float val_x, float val_y, float val_z) {
		this.x += val_x;
		this.y += val_y;
		this.z += val_z;
	}

	/**
	 * second is added to the borrowed vector only, and first is not passed to addInPlace.
	 */
	public static final Vector3 plus(Vector3 first, Vector3 second) {
		Vector3 result = WorldMapArea.borrowFromPool(first, (byte) 2);
		result.addInPlace(second, -291135846);
		return result;
	}

	/**
	 * Writes first × second into first. Every component is computed before writing, so first and
	 * second may be the same object.
	 */
	public static void crossInto(Vector3 first, Vector3 second) {
		if (first == null) {
			first.crossSelf(first);
		}

		first.set(first.y * second.z - first.z * second.y, first.z * second.x - first.x * second.z, first.x * second.y - first.y * second.x, 1664425080);
	}

	/**
	 * Subtracts second from the vector borrowed for first.
	 */
	public static final Vector3 minus(Vector3 first, Vector3 second) {
		Vector3 result = WorldMapArea.borrowFromPool(first, (byte) -74);
		result.subtractAssign(second, -291135846);
		return result;
	}

	public static final Vector3 difference(Vector3 first, Vector3 second) {
		Vector3 result = WorldMapArea.borrowFromPool(first, (byte) -84);
		result.subtractAssign(second, -291135846);
		return result;
	}

	/**
	 * Same result as dotProduct. Only the unused short passed to dot differs.
	 */
	public static final float dotSecond(Vector3 first, Vector3 second) {
		return first.dot(second, (short) 10641);
	}

	public static final float dotProduct(Vector3 first, Vector3 second) {
		return first.dot(second, (short) -16238);
	}

	public final void addVector(Vector3 other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
	}

	/**
	 * Crosses the borrowed vector with second through cross, so its pre-write evaluation applies.
	 */
	public static final Vector3 crossNew(Vector3 first, Vector3 second) {
		Vector3 result = WorldMapArea.borrowFromPool(first, (byte) 50);
		result.cross(second, -985130897);
		return result;
	}

	public static final Vector3 crossOther(Vector3 first, Vector3 second) {
		Vector3 result = WorldMapArea.borrowFromPool(first, (byte) -20);
		result.cross(second, -1264866644);
		return result;
	}

	/**
	 * Static normalize: divides by the length through its reciprocal, giving NaN for a zero
	 * vector.
	 */
	public static void normalizeOf(Vector3 r) {
		if (r == null) {
			r.asText();
		}

		float i = 1.0F / r.length(-1808401369);
		r.x *= i;
		r.y *= i;
		r.z *= i;
	}

	/**
	 * Scales the borrowed copy, not vector itself.
	 */
	public static final Vector3 scaled(Vector3 vector, float factor) {
		Vector3 result = WorldMapArea.borrowFromPool(vector, (byte) -22);
		result.scale(factor, 1904316259);
		return result;
	}

	public static boolean isNearZeroOf(Vector3 r, byte b) {
		if (r == null) {
			r.isNearZero(b);
		}

		// True only when every component lies strictly between -9.765625E-4 and 9.765625E-4, so a
		// component equal to either bound fails. For example, (0.0005, 0, 0) is true and (0.002,
		// 0, 0) is false. The non-short-circuit & means all three components are always tested. A
		// b of 0 or more throws IllegalStateException once a component passes its first bound
		// test.
		try {
			float xValue = r.x;
			boolean xNearZero;
			if (xValue < 9.765625E-4F) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				if (xValue > -9.765625E-4F) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					xNearZero = true;
				} else {
					xNearZero = false;
				}
			} else {
				xNearZero = false;
			}

			float yValue = r.y;
			boolean yNearZero;
			if (yValue < 9.765625E-4F && yValue > -9.765625E-4F) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				yNearZero = true;
			} else {
				yNearZero = false;
			}

			boolean xyNearZero = xNearZero & yNearZero;
			float zValue = r.z;
			boolean zNearZero;
			if (zValue < 9.765625E-4F) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				if (zValue > -9.765625E-4F) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					zNearZero = true;
				} else {
					zNearZero = false;
				}
			} else {
				zNearZero = false;
			}

			return xyNearZero & zNearZero;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ay(" + ')');
		}
	}

	/**
	 * Same push as release: it adds the vector only while the pool has room.
	 */
	public void recycle() {
		synchronized (POOL) {
			if (poolCount * -1124722655 < -2140716621 * POOL_LIMIT) {
				POOL[(poolCount += 801074145) * -1124722655 - 1] = this;
			}

		}
	}

	public static final Vector3 crossCopy(Vector3 first, Vector3 second) {
		Vector3 result = WorldMapArea.borrowFromPool(first, (byte) -35);
		result.cross(second, -1780703631);
		return result;
	}

	final void clearVector() {
		this.z = this.y = this.x = 0.0F;
	}

	/**
	 * Standard cross product written into this. It uses the old values throughout, so other may be
	 * this.
	 */
	final void crossAssign(Vector3 other) {
		this.set(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x, 1899156015);
	}

	public final void addInPlace(Vector3 other, int salt) {
		try {
			this.x += other.x;
			this.y += other.y;
			this.z += other.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ad(" + ')');
		}
	}

	public static boolean equalsVec(Vector3 first, Vector3 second, byte b) {
		if (first == null) {
			first.equalsPermuted(first, b);
		}

		// Exact component equality. A b of 0 throws IllegalStateException once x matches.
		try {
			if (first.x == second.x) {
				if (b == 0) {
					throw new IllegalStateException();
				}

				if (second.y == first.y) {
					if (b == 0) {
						throw new IllegalStateException();
					}

					if (second.z == first.z) {
						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.aj(" + ')');
		}
	}

	public void normalizeNoArg() {
		this.normalize(1213748358);
	}

	/**
	 * Copies r through set. copyValues, overwrite and replace below do exactly the same.
	 */
	void setFrom(Vector3 r) {
		this.set(r.x, r.y, r.z, 1805805294);
	}

	void copyValues(Vector3 r) {
		this.set(r.x, r.y, r.z, 1642542008);
	}

	void overwrite(Vector3 r) {
		this.set(r.x, r.y, r.z, 2085765392);
	}

	void replace(Vector3 r) {
		this.set(r.x, r.y, r.z, 1870058782);
	}

	final void setToZero() {
		this.z = this.y = this.x = 0.0F;
	}

	final void zeroVector() {
		this.z = this.y = this.x = 0.0F;
	}

	@Override
	public String toString() {
		try {
			return this.x + ", " + this.y + ", " + this.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.toString(" + ')');
		}
	}

	public void setValues(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String format() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	final float dotWith(Vector3 other) {
		return other.z * this.z + (this.x * other.x + other.y * this.y);
	}

	final void subtractVector(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	final void minusAssign(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	/**
	 * Forwards to transform with a fixed salt.
	 */
	public void applyTransform(Matrix4 matrix) {
		this.transform(matrix, -1804299098);
	}

	final void deduct(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	/**
	 * Same arithmetic as addScaled, without the exception wrapping.
	 */
	public final void addScaledVector(Vector3 other, float val) {
		this.x += other.x * val;
		this.y += val * other.y;
		this.z += val * other.z;
	}

	final void subtractInPlace(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	/**
	 * Pushes vector into POOL like release. However, when there is room, a salt of 1658407667 or
	 * less throws IllegalStateException before the push, and ErrorWrapper rewraps it.
	 */
	public static void recycleChecked(Vector3 vector, int salt) {
		if (vector == null) {
			vector.scaleByInverseLength(salt);
			return;
		}

		try {
			synchronized (POOL) {
				if (-1124722655 * poolCount < -2140716621 * POOL_LIMIT) {
					if (salt <= 1658407667) {
						throw new IllegalStateException();
					}

					POOL[(poolCount += 801074145) * -1124722655 - 1] = vector;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ac(" + ')');
		}
	}

	final float dotOf(Vector3 other) {
		return other.z * this.z + (this.x * other.x + other.y * this.y);
	}

	/**
	 * Same in-place cross as crossInto. first and second may be the same object.
	 */
	public static void crossWith(Vector3 first, Vector3 second) {
		if (first == null) {
			first.crossAssign(first);
		}

		first.set(first.y * second.z - first.z * second.y, first.z * second.x - first.x * second.z, first.x * second.y - first.y * second.x, 1704323527);
	}

	public void setComponents(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	final void subtractAssign(Vector3 other, int salt) {
		try {
			this.x -= other.x;
			this.y -= other.y;
			this.z -= other.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ai(" + ')');
		}
	}

	final void crossLocal(Vector3 other) {
		this.set(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x, 1787747073);
	}

	final void scaleBy(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	final void multiply(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	final void scaleLocal(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	/**
	 * Another static normalize: a zero-length r yields NaN components.
	 */
	public static void normalizeVector(Vector3 r) {
		if (r == null) {
			r.setToZero();
		}

		float i = 1.0F / r.length(-1808401369);
		r.x *= i;
		r.y *= i;
		r.z *= i;
	}

	/**
	 * Same matrix sequence as transform, without exception wrapping.
	 */
	public final void transformLocal(Matrix4 matrix) {
		Matrix4 vectorMatrix = ClientState6.createMatrix(this.x, this.y, this.z, 0.0F, -750862988);
		Matrix4 inverse = MatrixInverse.invert(matrix, (byte) 65);
		Matrix4 product = MatrixProduct.multiply(inverse, vectorMatrix, 1237511684);
		product.multiplyInPlace(matrix, 1591236864);
		this.set(product.x, product.y, product.z, 1714710211);
		vectorMatrix.returnToPool(512029697);
		inverse.returnToPool(1552780190);
		product.returnToPool(991154170);
	}

	/**
	 * Passes a salt above recycleChecked's threshold, so the push proceeds when the pool has room.
	 */
	public void recycleSelf() {
		recycleChecked(this, 2094341737);
	}

	// Compares the components in swapped order (x with z, y with z, z with y).
	public boolean equalsPermuted(Vector3 other, byte b) {
		// Returns true only when this.x, this.y and other.z are all equal and other.y equals
		// this.x; this.z is never read. For example, this (2, 2, 9) against other (0, 2, 2) is
		// true. A b of 0 throws IllegalStateException once the first test passes.
		try {
			if (this.x == other.z) {
				if (b == 0) {
					throw new IllegalStateException();
				}

				if (other.z == this.y) {
					if (b == 0) {
						throw new IllegalStateException();
					}

					if (other.y == this.x) {
						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.aj(" + ')');
		}
	}

	/**
	 * Same reciprocal-length scaling as normalize, with the same NaN result for a zero vector.
	 */
	public void scaleByInverseLength(int salt) {
		try {
			float inverseLength = 1.0F / this.length(-1808401369);
			this.x *= inverseLength;
			this.y *= inverseLength;
			this.z *= inverseLength;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.aq(" + ')');
		}
	}

	public final boolean isNearZero(byte b) {
		try {
			// Same bounds as isNearZeroOf, tested in the order y, x, z. Each component must lie
			// strictly inside the range, and a non-negative b throws IllegalStateException.
			float yValue = this.y;
			boolean firstNearZero;
			if (yValue < 9.765625E-4F) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				if (yValue > -9.765625E-4F) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					firstNearZero = true;
				} else {
					firstNearZero = false;
				}
			} else {
				firstNearZero = false;
			}

			float xValue = this.x;
			boolean xNearZero;
			if (xValue < 9.765625E-4F && xValue > -9.765625E-4F) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				xNearZero = true;
			} else {
				xNearZero = false;
			}

			boolean bothNearZero = firstNearZero & xNearZero;
			float yAgain = this.z;
			boolean lastNearZero;
			if (yAgain < 9.765625E-4F) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				if (yAgain > -9.765625E-4F) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					lastNearZero = true;
				} else {
					lastNearZero = false;
				}
			} else {
				lastNearZero = false;
			}

			return bothNearZero & lastNearZero;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uz.ay(" + ')');
		}
	}

	final void crossSelf(Vector3 other) {
		// Mixes components differently from cross. For example, this (1, 0, 0) with other (0, 1,
		// 0) gives x = 0·0 − 1·1 = −1, y = 0, z = 0, so the result is (−1, 0, 0).
		this.set(other.x * this.y - this.x * other.y, this.y * other.x - other.x * this.z, this.x * other.x - this.y * other.z, 1664425080);
	}

	static {
		// Several instances are built and discarded here. POOL is created last and sized from the
		// same POOL_LIMIT product that every push checks, so pushes stay within the array.
		RIGHT = new Vector3(1.0F, 0.0F, 0.0F);
		new Vector3(1.0F, 1.0F, 1.0F);
		UP = new Vector3(0.0F, 1.0F, 0.0F);
		new Vector3(0.0F, 0.0F, 1.0F);
		new Vector3(1.0F, 0.0F, 0.0F);
		new Vector3(-1.0F, 0.0F, 0.0F);
		new Vector3(0.0F, 0.0F, 1.0F);
		BACK = new Vector3(0.0F, 0.0F, -1.0F);
		new Vector3(0.0F, 1.0F, 0.0F);
		DOWN = new Vector3(0.0F, -1.0F, 0.0F);
		POOL = new Vector3[POOL_LIMIT * -2140716621];
	}
}
