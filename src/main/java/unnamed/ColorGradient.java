package unnamed;

/**
 * Colour blends for PercentSetting.buildCurveTable.
 */
public class ColorGradient {
	/** The RGB colour step/64 of the way from from to to, each channel blended alone. */
	static int blend(int from, int to, int step, int guard) {
		// Step 0 gives from and step 64 gives to. Example: step 32 from 0x000000 to 0xff0000 gives
		// 0x7f0000.
		int r = ((from >> 16 & 255) * (64 - step) + (to >> 16 & 255) * step) >> 6;
		int g = ((from >> 8 & 255) * (64 - step) + (to >> 8 & 255) * step) >> 6;
		int b = ((from & 255) * (64 - step) + (to & 255) * step) >> 6;
		return r << 16 | g << 8 | b;
	}
}
