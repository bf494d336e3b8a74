package unnamed;

/**
 * The ground colours of one map region: a 64x64 image (the region's composite texture), one pixel
 * a tile, its top row the region's northmost tiles. Without an image every tile is 0.
 */
public class IntRootUtils {
	final int[] pixels;

	IntRootUtils() {
		this.pixels = null;
	}

	IntRootUtils(int[] pixels) {
		this.pixels = pixels;
	}

	/**
	 * The colour of local tile x, y (0 to 63).
	 */
	int getColor(int x, int y, byte guard) {
		if (pixels == null || pixels.length < 4096) {
			return 0;
		}
		return pixels[x + (63 - y) * 64];
	}
}
