package unnamed;

/**
 * A font built from a sprite archive of 256 glyphs (the tables ModelLoader2 decodes: left and top
 * of each glyph in its canvas, sizes, palette and pixels) and a metrics file: 256 advances of one
 * byte each, then one byte giving how far the baseline lies below the top of a glyph canvas
 * (without it, the tallest glyph's bottom is taken as the baseline). The palette goes unused:
 * every non-zero pixel is ink.
 */
public class ModelArchive extends FontMetrics {

	public ModelArchive(byte[] metrics, int[] lefts, int[] tops, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		this.charWidths = new int[256];
		// Metrics shorter than 256 bytes leave the remaining advances at 0. Each byte is read
		// unsigned, so 0 to 255.
		for (int i = 0; i < 256 && i < metrics.length; i++) {
			this.charWidths[i] = metrics[i] & 0xff;
		}
		this.glyphPixels = new byte[256][];
		this.glyphLeft = new int[256];
		this.glyphTop = new int[256];
		this.glyphWidths = new int[256];
		this.glyphHeights = new int[256];
		int bottom = 0;
		// Glyphs past the end of pixels get no pixels and zero size. lefts, tops, widths and
		// heights must be at least as long as pixels.
		for (int i = 0; i < 256 && i < pixels.length; i++) {
			this.glyphPixels[i] = pixels[i];
			this.glyphLeft[i] = lefts[i];
			this.glyphTop[i] = tops[i];
			this.glyphWidths[i] = widths[i];
			this.glyphHeights[i] = heights[i];
			// An empty glyph (zero width or height) never moves the baseline.
			if (widths[i] * heights[i] > 0) {
				bottom = Math.max(bottom, tops[i] + heights[i]);
			}
		}
		// Byte 256, when present, overrides the measured bottom. Without it, a glyph with top 2
		// and height 10 gives a bottom of 12.
		this.ascent = metrics.length > 256 ? metrics[256] & 0xff : bottom;
		this.topMargin = 0;
		this.bottomMargin = 0;
		// topMargin is the most any glyph rises above the baseline, and bottomMargin the most any
		// drops below it. With ascent 12, top 2 and height 13, that gives 10 and 3, for a height
		// of 13.
		for (int i = 0; i < 256; i++) {
			if (this.glyphWidths[i] * this.glyphHeights[i] > 0) {
				this.topMargin = Math.max(this.topMargin, this.ascent - this.glyphTop[i]);
				this.bottomMargin = Math.max(this.bottomMargin, this.glyphTop[i] + this.glyphHeights[i] - this.ascent);
			}
		}
		this.height = this.topMargin + this.bottomMargin;
	}
}
