/*
 * Abstract base for timed geometry: subclasses report size, edges, depth, origin, count and
 * indexed values, and a static helper blends three vertex values across a triangle by barycentric
 * weights.
 */
package unnamed;

public abstract class AbstractGeometry extends TimedValue {
	static int instanceCount;

	public abstract int getWidth();

	public abstract int getLeft(int index);

	public abstract int getTop(int index);

	// Barycentric interpolation of three vertex values at (x, y)
	public static float interpolateTriangle(int x, int y, int ax, int bx, int cx, int ay, int by, int cy,
			float valueA, float valueB, float valueC, int unused) {
		try {
			// The weights come from integer cross products divided as floats. For example,
			// A=(0,0), B=(10,0), C=(0,10) at point (0,0) gives det 100, weightA 1 and weightB 0,
			// so the result is valueA. Collinear vertices make det 0, which yields infinite or NaN
			// results rather than an exception.
			float det = (ay - cy) * (cx - bx) + (ax - cx) * (by - cy);
			float weightA = ((x - cx) * (by - cy) + (y - cy) * (cx - bx)) / det;
			float weightB = ((ax - cx) * (y - cy) + (x - cx) * (cy - ay)) / det;
			return weightB * valueB + weightA * valueA + (1.0F - weightA - weightB) * valueC;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vi.aq(" + ')');
		}
	}

	public abstract int getRight();

	public abstract int getBottom();

	AbstractGeometry(int startTime, int endTime) {
		super(startTime, endTime);
	}

	public abstract int getDepth();

	public abstract int getHeight();

	public abstract int getValueAt(int index);

	public abstract int getCount();

	public abstract int getOrigin();
}
