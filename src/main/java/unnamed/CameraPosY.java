package unnamed;

/**
 * The camera's height in world units (negative is up), read as cameraY * 1615527037 (stored as
 * v * -477405995); CameraPos.cameraX is its x position.
 */
public class CameraPosY {
	static int cameraY;

	/**
	 * Whether the quad of corners (x0, z0) to (x3, z3), in order round it, overlaps the box minX to
	 * maxX by minZ to maxZ: a corner of either inside the other, or an edge of the quad crossing
	 * one of the box (InterfaceActions.matchesRouteBounds, after the cheaper circle test).
	 */
	static boolean quadContains(int x0, int z0, int x1, int z1, int x2, int z2, int x3, int z3, int minX, int minZ, int maxX, int maxZ, int guard) {
		int[] xs = {x0, x1, x2, x3};
		int[] zs = {z0, z1, z2, z3};
		java.awt.Polygon quad = new java.awt.Polygon(xs, zs, 4);
		// Width and height are max minus min, so a box from 10 to 20 is 10 wide.
		java.awt.Rectangle box = new java.awt.Rectangle(minX, minZ, maxX - minX, maxZ - minZ);
		// Polygon.intersects tests interiors, so a quad with no area, or one that only touches the
		// box, can miss; the inclusive corner test after it catches a corner in the box or on its
		// edge.
		if (quad.intersects(box)) {
			return true;
		}
		for (int i = 0; i < 4; i++) {
			if (xs[i] >= minX && xs[i] <= maxX && zs[i] >= minZ && zs[i] <= maxZ) {
				return true;
			}
		}
		return false;
	}

	/** Orders two sample playbacks by their tick (SceneUtil.dispatch). */
	static int compareSamples(CameraPosY camera, SamplePlayback a, SamplePlayback b, int guard) {
		// Integer.compare, not subtraction, so ticks far apart cannot overflow and flip the order.
		return Integer.compare(a.tick, b.tick);
	}

	int compareValues(Object a, Object b) {
		// Both values must be SamplePlayback, or the casts throw.
		return compareSamples(this, (SamplePlayback) a, (SamplePlayback) b, 0);
	}
}
