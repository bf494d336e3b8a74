package unnamed;

/**
 * A bitmap font: one glyph per character code 0-255 (any non-zero pixel is ink, drawn in the
 * caller's colour), each placed in a glyph canvas whose top lies ascent pixels above the
 * baseline. Every draw method takes y as the baseline and draws nothing for a null string.
 */
public class FontMetrics extends RasterBase {
	/** Advance of each character code 0-255, in pixels. */
	int[] charWidths;
	/** Line height in pixels. */
	int height;
	/** Pixels the tallest glyph rises above the baseline. */
	int topMargin;
	/** Pixels the lowest glyph reaches below the baseline. */
	int bottomMargin;
	/** Distance from the top of a glyph canvas down to the baseline. */
	int ascent;
	byte[][] glyphPixels;
	int[] glyphLeft;
	int[] glyphTop;
	int[] glyphWidths;
	int[] glyphHeights;

	protected FontMetrics() {
	}

	public int charWidth(char c) {
		// Codes above 255 wrap to their low byte, so every char indexes inside the 256-entry
		// table.
		return this.charWidths[c & 0xff];
	}

	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < text.length(); i++) {
			total += this.charWidth(text.charAt(i));
		}
		return total;
	}

	/**
	 * Draws the glyph of c with its canvas's left edge at x and the baseline at y.
	 */
	void drawGlyph(char c, int x, int y, int color, int alpha) {
		int glyph = c & 0xff;
		byte[] ink = this.glyphPixels[glyph];
		if (ink == null) {
			return;
		}
		int w = this.glyphWidths[glyph];
		int left = x + this.glyphLeft[glyph];
		// Subtracting ascent moves from the baseline up to the canvas top; glyphTop then offsets
		// the ink within the canvas.
		int top = y - this.ascent + this.glyphTop[glyph];
		// The glyph's box is cut to the raster's clip rectangle. If the two do not overlap, the
		// loops draw nothing.
		int fromX = Math.max(left, RasterBase.clipLeft);
		int toX = Math.min(left + w, RasterBase.clipRight);
		int fromY = Math.max(top, RasterBase.clipTop);
		int toY = Math.min(top + this.glyphHeights[glyph], RasterBase.clipBottom);
		for (int row = fromY; row < toY; row++) {
			for (int col = fromX; col < toX; col++) {
				// ink is row-major with w bytes per row, indexed from the unclipped corner, so
				// clipping skips whole rows and columns.
				if (ink[col - left + (row - top) * w] != 0) {
					int index = col + row * RasterBase.width;
					// An alpha of 256 or above writes the colour outright; anything below is
					// blended.
					if (alpha >= 256) {
						RasterBase.pixels[index] = color;
					} else {
						RasterBase.blendPixel(index, color, alpha);
					}
				}
			}
		}
	}

	/**
	 * The common path of every draw: character i moves by (offsetsX[i], offsetsY[i]) when those
	 * are given and takes colors[i] when that is given; a shadow other than -1 is drawn first, one
	 * pixel down and right.
	 */
	void drawText(String text, int x, int y, int color, int shadow, int alpha, int[] colors, int[] offsetsX, int[] offsetsY) {
		if (text == null) {
			return;
		}
		// Pass 0 draws the shadow one pixel down and right of (x, y), and pass 1 draws the text at
		// (x, y). A shadow of -1 starts at pass 1, so only the text is drawn.
		for (int pass = shadow == -1 ? 1 : 0; pass < 2; pass++) {
			int penX = x + 1 - pass;
			int penY = y + 1 - pass;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				// A colors array shorter than the text falls back to color for the remaining
				// characters. offsetsX and offsetsY, when given, must be at least as long as the
				// text.
				int glyphColor = pass == 0 ? shadow : colors != null && i < colors.length ? colors[i] : color;
				int dx = offsetsX != null ? offsetsX[i] : 0;
				int dy = offsetsY != null ? offsetsY[i] : 0;
				this.drawGlyph(c, penX + dx, penY + dy, glyphColor, alpha);
				// The pen advances by the character's width alone, so an offset moves only its own
				// glyph and not the ones after it.
				penX += this.charWidth(c);
			}
		}
	}

	public void draw(String text, int x, int y, int color, int shadow) {
		this.drawText(text, x, y, color, shadow, 256, null, null, null);
	}

	public void drawCentered(String text, int x, int y, int color, int shadow) {
		// A null text has width 0, and draw then draws nothing.
		this.draw(text, x - this.stringWidth(text) / 2, y, color, shadow);
	}

	public void drawRight(String text, int x, int y, int color, int shadow) {
		this.draw(text, x - this.stringWidth(text), y, color, shadow);
	}

	public void drawColors(String text, int x, int y, int color, int shadow, int[] colors) {
		this.drawText(text, x, y, color, shadow, 256, colors, null, null);
	}

	public void drawCenteredColors(String text, int x, int y, int color, int shadow, int[] colors) {
		this.drawColors(text, x - this.stringWidth(text) / 2, y, color, shadow, colors);
	}

	/**
	 * Centred on x; each character bobs up and down on a sine wave that moves along the text as
	 * tick grows.
	 */
	public void drawWave(String text, int x, int y, int color, int shadow, int tick, int[] colors) {
		if (text == null) {
			return;
		}
		int[] offsetsY = new int[text.length()];
		for (int i = 0; i < offsetsY.length; i++) {
			// The phase advances half a radian per character and a fifth per tick. Truncation
			// keeps each offset within 5 pixels either way.
			offsetsY[i] = (int) (Math.sin(i / 2.0 + tick / 5.0) * 5.0);
		}
		this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, colors, null, offsetsY);
	}

	/**
	 * Like drawWave, with each character also swaying left and right.
	 */
	public static void drawWaveVertical(ModelArchive font, String text, int x, int y, int color, int shadow, int tick, int[] colors) {
		if (text == null) {
			return;
		}
		int[] offsetsX = new int[text.length()];
		int[] offsetsY = new int[text.length()];
		for (int i = 0; i < offsetsY.length; i++) {
			// The sway varies more slowly along the text (i / 5) than the bob (i / 3). Both move
			// with tick at the same rate.
			offsetsX[i] = (int) (Math.sin(i / 5.0 + tick / 5.0) * 5.0);
			offsetsY[i] = (int) (Math.sin(i / 3.0 + tick / 5.0) * 5.0);
		}
		font.drawText(text, x - font.stringWidth(text) / 2, y, color, shadow, 256, colors, offsetsX, offsetsY);
	}

	/**
	 * Centred on x; every character jitters up and down, less the further elapsed has run (gone at
	 * 100).
	 */
	public void drawShake(String text, int x, int y, int color, int shadow, int tick, int elapsed, int[] colors) {
		if (text == null) {
			return;
		}
		// Strength falls from 7 pixels at elapsed 0 to 0 at 100; elapsed 40 gives 4.2. A negative
		// elapsed is not capped, so -50 gives 10.5.
		double strength = Math.max(0, 100 - elapsed) * 7.0 / 100.0;
		int[] offsetsY = new int[text.length()];
		for (int i = 0; i < offsetsY.length; i++) {
			offsetsY[i] = (int) (Math.sin(i / 1.5 + tick) * strength);
		}
		this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, colors, null, offsetsY);
	}

	/**
	 * From x, mixed over the raster by alpha (0 to 256).
	 */
	public static void drawTextAlpha(ModelArchive font, String text, int x, int y, int color, int shadow, int alpha) {
		font.drawText(text, x, y, color, shadow, alpha, null, null, null);
	}

	/**
	 * From x; the colour's top byte is the alpha, 0xff drawing fully opaque.
	 */
	public void drawTextOpaque(String text, int x, int y, int argb, int shadow) {
		int alpha = argb >>> 24;
		// drawGlyph blends anything below 256, so a top byte of 255 is raised to 256 to get the
		// opaque write.
		this.drawText(text, x, y, argb & 0xffffff, shadow, alpha == 255 ? 256 : alpha, null, null, null);
	}

	/**
	 * Draws the cells of one laid-out line, each at its own position from (x, y); an alpha below 0
	 * or above 255 draws opaque. A masked document (a password) shows every character as '*'.
	 */
	public void drawLines(TextLine line, int x, int y, int color, int shadow, int alpha) {
		// Only 0 to 255 blend. Anything outside that range becomes 256, the opaque write.
		int opacity = alpha < 0 || alpha > 255 ? 256 : alpha;
		boolean masked = line.document.margin * 1736120249 != 0;
		for (int pass = shadow == -1 ? 1 : 0; pass < 2; pass++) {
			for (int i = 0; i < line.getLength(-1490112889); i++) {
				Segment cell = line.getCharAt(i, -1860112912);
				// Cell positions are relative to (x, y), and the shadow pass again sits one pixel
				// down and right. Every cell takes the same colour.
				this.drawGlyph(masked ? '*' : cell.character, x + cell.x * -724223965 + 1 - pass, y + cell.y * 1839316601 + 1 - pass, pass == 0 ? shadow : color, opacity);
			}
		}
	}

	/**
	 * Draws text wrapped to width inside the box at (x, y) of the given width and height. alignX
	 * places each line at the left (0), centre (1) or right (2) of the box, alignY the block of lines
	 * at its top (0), middle (1) or bottom (2); baselines lie lineHeight apart (the font's height
	 * when 0). The colour's top byte is the alpha, 0xff drawing fully opaque.
	 */
	public void drawLines(String text, int x, int y, int width, int height, int argb, int shadow, int alignX, int alignY, int lineHeight) {
		if (text == null) {
			return;
		}
		java.util.List<String> lines = this.wrap(text, width);
		int spacing = lineHeight == 0 ? this.height : lineHeight;
		// block runs from the first line's top to the last line's bottom. For topMargin 10,
		// spacing 12, three lines and bottomMargin 3: 10 + 24 + 3 = 37.
		int block = this.topMargin + spacing * (lines.size() - 1) + this.bottomMargin;
		// The first baseline sits topMargin below y, so the tallest glyph reaches the box's top
		// edge.
		int baseline = y + this.topMargin;
		if (alignY == 1) {
			// When the block is taller than the box, height - block is negative, and middle or
			// bottom alignment moves the text above y.
			baseline += (height - block) / 2;
		} else if (alignY == 2) {
			baseline += height - block;
		}
		int alpha = argb >>> 24;
		for (String line : lines) {
			int lineX = x;
			if (alignX == 1) {
				// A line wider than the box gets a negative shift and starts left of x.
				lineX += (width - this.stringWidth(line)) / 2;
			} else if (alignX == 2) {
				lineX += width - this.stringWidth(line);
			}
			this.drawText(line, lineX, baseline, argb & 0xffffff, shadow, alpha == 255 ? 256 : alpha, null, null, null);
			baseline += spacing;
		}
	}

	/**
	 * Counts the lines splitLines makes of text at the given width.
	 */
	public int lineCount(String text, int maxWidth) {
		// A null text counts 0 lines; an empty text counts 1.
		return this.wrap(text, maxWidth).size();
	}

	/**
	 * Breaks text at each newline and wherever a word would pass the width of its line (widths[i]
	 * for line i, the last width for the lines after it; null means no limit), filling lines.
	 */
	public int splitLines(String text, int[] widths, String[] lines) {
		java.util.List<String> wrapped = this.wrap(text, widths);
		// Lines past lines.length are dropped but still counted, so a result above lines.length
		// means the array was too short.
		for (int i = 0; i < wrapped.size() && i < lines.length; i++) {
			lines[i] = wrapped.get(i);
		}
		return wrapped.size();
	}

	java.util.List<String> wrap(String text, int maxWidth) {
		return this.wrap(text, new int[] {maxWidth});
	}

	java.util.List<String> wrap(String text, int[] widths) {
		java.util.List<String> lines = new java.util.ArrayList<>();
		if (text == null) {
			return lines;
		}
		// The -1 limit keeps trailing empty strings. A trailing newline yields an empty last line,
		// and runs of spaces keep their empty words.
		for (String paragraph : text.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ", -1)) {
				// The width is chosen by the line about to be filled, counting lines from every
				// paragraph so far. The last width applies beyond the array, so widths must not be
				// empty.
				int limit = widths == null ? Integer.MAX_VALUE : widths[Math.min(lines.size(), widths.length - 1)];
				String candidate = line.length() == 0 ? word : line + " " + word;
				// Lines break only between words, so a single word wider than the limit stays
				// whole on its own line.
				if (line.length() > 0 && this.stringWidth(candidate) > limit) {
					lines.add(line.toString());
					line.setLength(0);
					line.append(word);
				} else {
					line.setLength(0);
					line.append(candidate);
				}
			}
			lines.add(line.toString());
		}
		return lines;
	}

	/** Public chat text as it is drawn: as sent (the fonts' tags in it apply). */
	static String formatText(String text) {
		return text;
	}
}
