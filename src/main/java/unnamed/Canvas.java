package unnamed;

/**
 * A view of the world: width across in pixels, and the transform from world to view space, whose
 * z is the depth away from the eye.
 */
public class Canvas {
	int width;
	final Matrix42 view = new Matrix42();

	/**
	 * The point in view space: x, y, then the depth.
	 */
	float[] project(int x, int y, int z) {
		float[] out = new float[3];
		// A new array for each call, so a caller may keep the result.
		this.view.transformPoint((float) x, (float) y, (float) z, out, 0);
		return out;
	}
}
