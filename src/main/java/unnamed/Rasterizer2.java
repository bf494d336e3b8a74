package unnamed;

/**
 * The pick ray through the mouse, from the near depth to the far one, relative to the camera.
 * drawLine sets it once per frame from the camera and the mouse; models under the mouse are then
 * found by meeting it with their boxes.
 */
public class Rasterizer2 {
	static int startX;
	static int startY;
	static int startZ;
	static int endX;
	static int endY;
	static int endZ;

	/**
	 * Each call overwrites the previous ray and computes nothing, so the last call of the frame is
	 * the ray later reads see.
	 */
	static void drawLine(int startX, int startY, int startZ, int endX, int endY, int endZ, int guard) {
		Rasterizer2.startX = startX;
		Rasterizer2.startY = startY;
		Rasterizer2.startZ = startZ;
		Rasterizer2.endX = endX;
		Rasterizer2.endY = endY;
		Rasterizer2.endZ = endZ;
	}
}
