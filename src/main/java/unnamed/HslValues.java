package unnamed;

/**
 * A colour as Logger converts it: hue (already scaled by range), saturation and lightness, each
 * 0 to 255, and range (the chroma, at least 1). The values are plain; Logger stores them encoded.
 */
public class HslValues {
	final int hue;
	final int saturation;
	final int lightness;
	final int range;

	/**
	 * The definition the colour was converted for is not kept.
	 */
	HslValues(Logger owner, int hue, int saturation, int lightness, int range) {
		// Stored as given; nothing here checks the 0 to 255 ranges or that range is at least 1.
		this.hue = hue;
		this.saturation = saturation;
		this.lightness = lightness;
		this.range = range;
	}
}
