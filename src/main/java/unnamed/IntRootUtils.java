package unnamed;

/**
 * Integer powers, as the codebooks size their value tables by them.
 *
 * Also: The ground colours of one map region: a 64x64 image (the region's composite texture), one pixel
 * a tile, its top row the region's northmost tiles. Without an image every tile is 0.
 */
public class IntRootUtils {

	/** base to the power exponent (exponent 0 or more), wrapping past the int range. */
	static int pow(int base, int exponent, int guard) {
		int result = 1;
		// Exponent 0 gives 1; a negative exponent gives 1 as well.
		while (exponent-- > 0) {
			result *= base;
		}
		return result;
	}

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
		// Rows are flipped: y 0 reads row 63, so tile (2, 0) is pixel 4034.
		return pixels[x + (63 - y) * 64];
	}
}
