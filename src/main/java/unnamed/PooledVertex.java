/*
 * Holds the four corner points, a scaled base point and a kind for one rotated footprint, filled
 * from a RotatedHullBounds at a world position. Instances are recycled through a shared static
 * array: obtain or obtainLast hands out a cleared instance, fillFromHull or setFromHull fills it,
 * and release, recycle or releaseSelf puts it back while there is room. Every pool access
 * synchronizes on pool. The class also draws a world-space line between near and far points under
 * the focus, and reads floats from a buffer.
 */
package unnamed;

import java.util.Arrays;

public class PooledVertex {
	/**
	 * Corner coordinates with index 0 to 3, in the same order as RotatedHullBounds.screenX and
	 * screenY; each is the absolute position, meaning x or y plus the hull's corner offset.
	 */
	final int[] ys = new int[4];
	final int[] xs = new int[4];
	/**
	 * baseX, baseY and kind are stored scaled and read back through fixed multipliers by their
	 * getters.
	 */
	int baseX;
	int baseY;
	int kind;
	static final int DEFAULT_ID = 47;
	public static final int DEFAULT_SIZE = 30;
	static final int POOL_CAPACITY;
	static final PooledVertex[] pool;
	static int poolSize = 0;

	static {
		POOL_CAPACITY = -327380912;
		pool = new PooledVertex[1064737741 * POOL_CAPACITY];
	}

	static void drawShaded(Matrix42 camera, int centerX, int centerY, int scale, int check) {
		try {
			if (ColorHelper.disabled) {
				if (check == 371073969) {
					throw new IllegalStateException();
				}
			} else {
				// Perspective divide: the focus offset from the center is scaled by depth over
				// scale, giving a near point at depth 50 and a far point at the depth from
				// ModelRenderer.getLevel. For example, read-back focus x 300, centerX 256 and
				// scale 512 give nearX = 44 * 50 / 512 = 4 after integer truncation. A zero scale
				// throws ArithmeticException, which is rethrown wrapped.
				int nearDepth = 50;
				int farDepth = ModelRenderer.getLevel();
				int nearX = (1376644555 * ColorHelper.focusX - centerX) * nearDepth / scale;
				int nearY = nearDepth * (1170217135 * ColorHelper.focusY - centerY) / scale;
				int farX = farDepth * (1376644555 * ColorHelper.focusX - centerX) / scale;
				int farY = farDepth * (-centerY + 1170217135 * ColorHelper.focusY) / scale;
				// The inverted view is a pooled copy of camera and is handed back through
				// release at the end.
				Matrix42 view = Matrix42.acquireCopy(camera);
				// Inverting the view lets transformPoint carry the near and far view-space points
				// out into world space.
				view.invert(-1339032575);
				float[] point = new float[3];
				view.transformPoint(nearX, nearY, nearDepth, point, 1634822735);
				int nearWorldX = (int) point[0];
				int nearWorldY = (int) point[1];
				int nearWorldZ = (int) point[2];
				view.transformPoint(farX, farY, farDepth, point, 1634822735);
				int farWorldX = (int) point[0];
				int farWorldY = (int) point[1];
				int farWorldZ = (int) point[2];
				// Transforming the zero point yields the camera position, which is stored in the
				// shared origin statics and subtracted from both ends so that the drawn line is
				// relative to it.
				view.transformPoint(0.0F, 0.0F, 0.0F, point, 1634822735);
				RayOrigin.originX = (int) point[0] * -1716444145;
				RayOrigin.originY = (int) point[1] * 1248579909;
				CollisionUtil.sharedState = -1913750817 * (int) point[2];
				Rasterizer2.drawLine(nearWorldX - -1365423377 * RayOrigin.originX, nearWorldY - 1448483213 * RayOrigin.originY,
						nearWorldZ - -417087201 * CollisionUtil.sharedState, farWorldX - -1365423377 * RayOrigin.originX,
						farWorldY - 1448483213 * RayOrigin.originY, farWorldZ - -417087201 * CollisionUtil.sharedState,
						-99698685);
				view.release(1622746233);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ap(" + ')');
		}
	}

	public static float readFloat(ByteBuffer buffer) {
		if (buffer == null) {
			return buffer.readFloat2();
		} else {
			// Reinterprets the int read from buffer as float bits, so 0x3F800000 reads as 1.0.
			return Float.intBitsToFloat(buffer.readInt((byte) 1));
		}
	}

	PooledVertex() {
	}

	int xAtChecked(int index, int unused) {
		try {
			return this.xs[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ab(" + ')');
		}
	}

	int yAtChecked(int index, byte unused) {
		try {
			return this.ys[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ag(" + ')');
		}
	}

	public static void resetObject(PooledVertex vertex, byte mode) {
		if (vertex == null) {
			vertex.clearFields(mode);
			return;
		}

		try {
			// Zeroes the base point, kind and all corners so that a pooled instance carries
			// nothing over from its last use.
			vertex.baseX = 0;
			vertex.baseY = 0;
			vertex.kind = 0;
			Arrays.fill(vertex.xs, 0);
			Arrays.fill(vertex.ys, 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ae(" + ')');
		}
	}

	int getBaseY(int unused) {
		try {
			return this.baseY * -1173021711;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ax(" + ')');
		}
	}

	int getKind(byte unused) {
		try {
			return 1459625257 * this.kind;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ac(" + ')');
		}
	}

	public void setFromHull(RotatedHullBounds hull, int x, int y, int orientation, int unused) {
		try {
			this.kind = -341855479 * hull.hash;
			// Adding 64 before dividing by 128 rounds orientation to the nearest of 16 steps, and
			// & 2047 wraps it. For example, 200 gives 264 / 128 = 2, and 2000 gives 2064 & 2047 =
			// 16, which is step 0.
			int angle = orientation + 64;
			int rotation = (angle & 2047) / 128;
			// The base point is the position plus the hull's rotated offset, and each corner is
			// the position plus that rotation's precomputed corner offset.
			this.baseX = -307574965 * (x + RotatedHullBounds.offsetXOf(hull, rotation, 1968162444));
			this.baseY = -803965679 * (y + RotatedHullBounds.getOffsetY(hull, rotation, -1045798648));
			this.xs[0] = x + hull.screenXAtChecked(rotation, 0, (byte) 0);
			this.ys[0] = y + hull.screenYAtChecked(rotation, 0, 280079219);
			this.xs[1] = x + hull.screenXAtChecked(rotation, 1, (byte) 0);
			this.ys[1] = y + hull.screenYAtChecked(rotation, 1, 205699720);
			this.xs[2] = x + hull.screenXAtChecked(rotation, 2, (byte) 0);
			this.ys[2] = y + hull.screenYAtChecked(rotation, 2, -913338459);
			this.xs[3] = x + hull.screenXAtChecked(rotation, 3, (byte) 0);
			this.ys[3] = y + hull.screenYAtChecked(rotation, 3, -850770190);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.aa(" + ')');
		}
	}

	public static PooledVertex obtain() {
		synchronized (pool) {
			// An empty pool yields a fresh instance; otherwise the stored count is stepped, and
			// the entry at the new count is cleared by resetObject and returned. obtainLast
			// behaves the same way.
			if (1879977691 * poolSize == 0) {
				return new PooledVertex();
			} else {
				resetObject(pool[(poolSize -= -272097965) * 1879977691], (byte) 7);
				return pool[1879977691 * poolSize];
			}
		}
	}

	public static PooledVertex obtainLast() {
		synchronized (pool) {
			if (1879977691 * poolSize == 0) {
				return new PooledVertex();
			} else {
				resetObject(pool[(poolSize -= -272097965) * 1879977691], (byte) 7);
				return pool[1879977691 * poolSize];
			}
		}
	}

	public void release() {
		synchronized (pool) {
			// Stores this just below the updated count only while the scaled count is under the
			// scaled capacity, so a release into a full pool drops the instance. A caller must not
			// use an instance after releasing it, because a later obtain may hand it out.
			if (1879977691 * poolSize < POOL_CAPACITY * 1064737741) {
				pool[(poolSize -= 272097965) * 1879977691 - 1] = this;
			}

		}
	}

	public static int getBaseXOf(PooledVertex vertex, int guard) {
		if (vertex == null) {
			vertex.getBaseYScaled(guard);
		}

		try {
			return 704907875 * vertex.baseX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.as(" + ')');
		}
	}

	void reset() {
		this.baseX = 0;
		this.baseY = 0;
		this.kind = 0;
		Arrays.fill(this.xs, 0);
		Arrays.fill(this.ys, 0);
	}

	/**
	 * Plain corner reads: index must be 0 to 3, or the array access throws.
	 */
	int getXAt(int index) {
		return this.xs[index];
	}

	int xAtIndex(int index) {
		return this.xs[index];
	}

	int getBaseYNow() {
		return this.baseY * -1173021711;
	}

	public static void fillFromHull(PooledVertex point, RotatedHullBounds hull, int x, int y, int orientation) {
		if (point == null) {
			point.getBaseYNow();
		}

		point.kind = -341855479 * hull.hash;
		// Uses the same rotation rounding and corner fill as setFromHull, applied to point instead
		// of this.
		int angle = orientation + 64;
		int rotation = (angle & 2047) / 128;
		point.baseX = -307574965 * (x + RotatedHullBounds.offsetXOf(hull, rotation, 1057183969));
		point.baseY = -803965679 * (y + RotatedHullBounds.getOffsetY(hull, rotation, -1045798648));
		point.xs[0] = x + hull.screenXAtChecked(rotation, 0, (byte) 0);
		point.ys[0] = y + hull.screenYAtChecked(rotation, 0, 360036361);
		point.xs[1] = x + hull.screenXAtChecked(rotation, 1, (byte) 0);
		point.ys[1] = y + hull.screenYAtChecked(rotation, 1, 1883907523);
		point.xs[2] = x + hull.screenXAtChecked(rotation, 2, (byte) 0);
		point.ys[2] = y + hull.screenYAtChecked(rotation, 2, -1957750888);
		point.xs[3] = x + hull.screenXAtChecked(rotation, 3, (byte) 0);
		point.ys[3] = y + hull.screenYAtChecked(rotation, 3, -1855738023);
	}

	int getYAt(int index) {
		return this.ys[index];
	}

	int getBaseXValue() {
		return this.baseX * 704907875;
	}

	public void recycle(int unused) {
		// Same push as release, with any runtime error rethrown wrapped.
		try {
			synchronized (pool) {
				if (1879977691 * poolSize < POOL_CAPACITY * 1064737741) {
					pool[(poolSize -= 272097965) * 1879977691 - 1] = this;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.af(" + ')');
		}
	}

	public void releaseSelf() {
		synchronized (pool) {
			if (1879977691 * poolSize < POOL_CAPACITY * 1064737741) {
				pool[(poolSize -= 272097965) * 1879977691 - 1] = this;
			}

		}
	}

	int getBaseXRaw() {
		return this.baseX * 704907875;
	}

	int getXValueAt(int index) {
		return this.xs[index];
	}

	int getKindValue() {
		return 1459625257 * this.kind;
	}

	void clearFields(byte unused) {
		try {
			this.baseX = 0;
			this.baseY = 0;
			this.kind = 0;
			Arrays.fill(this.xs, 0);
			Arrays.fill(this.ys, 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ae(" + ')');
		}
	}

	int getBaseYScaled(int unused) {
		try {
			return -1173021711 * this.baseY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.as(" + ')');
		}
	}

	int getBaseYValue() {
		return this.baseY * -1173021711;
	}

	/** The x and y of corner index (0 to 3) of the footprint. */
	int getXChecked(int index, int guard) {
		return xs[index];
	}

	int getY(int index, byte guard) {
		return ys[index];
	}
}
