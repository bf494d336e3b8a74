package unnamed;

/**
 * The camera's height in world units (negative is up), read as cameraY * 1615527037 (stored as
 * v * -477405995); CameraPos.cameraX is its x position.
 */
public class CameraPosY {
	static int cameraY;

	/**
	 * Whether the convex quad of the four corners (in order round it) and the rectangle from
	 * (minX, minY) to (maxX, maxY) overlap: no axis of the rectangle or of a quad edge separates
	 * them (InterfaceActions.matchesRouteBounds).
	 */
	static boolean quadContains(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX, int minY, int maxX, int maxY, int guard) {
		long[] qx = {x0, x1, x2, x3};
		long[] qy = {y0, y1, y2, y3};
		long[] rx = {minX, maxX, maxX, minX};
		long[] ry = {minY, minY, maxY, maxY};
		if (Math.max(Math.max(x0, x1), Math.max(x2, x3)) < minX || Math.min(Math.min(x0, x1), Math.min(x2, x3)) > maxX
				|| Math.max(Math.max(y0, y1), Math.max(y2, y3)) < minY || Math.min(Math.min(y0, y1), Math.min(y2, y3)) > maxY) {
			return false;
		}
		for (int i = 0; i < 4; i++) {
			long ax = qy[i] - qy[(i + 1) & 3];
			long ay = qx[(i + 1) & 3] - qx[i];
			long qMin = Long.MAX_VALUE, qMax = Long.MIN_VALUE, rMin = Long.MAX_VALUE, rMax = Long.MIN_VALUE;
			for (int j = 0; j < 4; j++) {
				long q = ax * qx[j] + ay * qy[j];
				long r = ax * rx[j] + ay * ry[j];
				qMin = Math.min(qMin, q);
				qMax = Math.max(qMax, q);
				rMin = Math.min(rMin, r);
				rMax = Math.max(rMax, r);
			}
			if (qMax < rMin || rMax < qMin) {
				return false;
			}
		}
		return true;
	}
}
