package unnamed;

/**
 * The login screen's third text beside the username and password (ScaleSetting.syncSessionState
 * clears it with them when the screen is reset).
 */
public class RenderPass {
	static String message = "";

	/**
	 * Fills rows start to end of the box at x, y (moved by offsetX, offsetY) with colours running
	 * from source to target.
	 */
	static void drawEffect(int x, int y, int width, int height, int start, int end, int source, int target, int offsetX, int offsetY, byte guard) {
		// At least 1, so an empty or inverted range never divides by zero.
		int rows = Math.max(1, end - start);
		for (int row = Math.max(0, start); row < Math.min(height, end); row++) {
			// The step runs 0 to 64 across the range; start 0, end 8, row 4 gives 32.
			int step = (row - start) * 64 / rows;
			RasterBase.fillRect(x + offsetX, y + offsetY + row, width, 1, ColorGradient.blend(source, target, step, 0));
		}
	}
}
