package unnamed;

/**
 * The 2D drawing target that sprites, fonts and the triangle fill all draw into: one array of
 * 0xRRGGBB pixels, row after row, width pixels per row, an optional depth buffer, and a clip
 * rectangle (left and top inclusive, right and bottom exclusive). It is all static: setRaster
 * points it at a PixelBuffer's arrays (or a Bitmap's, through makeTarget) and opens the clip to
 * the whole area; every drawing call stays inside the clip.
 */
public class RasterBase extends LinkedNode {
	/**
	 * Pixel (x, y) is at x + y * width, so the array must hold at least width * height.
	 */
	public static int[] pixels;
	public static int width;
	public static int height;
	public static float[] depth;
	/**
	 * The clip stays empty until setRaster, so nothing is drawn before a raster is set.
	 */
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipRight = 0;
	public static int clipBottom = 0;

	protected RasterBase() {
	}

	public static void setRaster(int[] pixels, int width, int height, float[] depth) {
		RasterBase.pixels = pixels;
		RasterBase.width = width;
		RasterBase.height = height;
		RasterBase.depth = depth;
		// The clip is reset because the old one may lie outside the new raster.
		resetClip();
	}

	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/**
	 * Sets the clip to the given corners, cut to the raster.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		// The corners are only cut to the raster. When right <= left or bottom <= top, the clip is
		// empty and every call draws nothing.
		clipLeft = Math.max(0, left);
		clipTop = Math.max(0, top);
		clipRight = Math.min(width, right);
		clipBottom = Math.min(height, bottom);
	}

	/**
	 * Same as setClip: clips drawing to the layout rectangle.
	 */
	public static void setBounds(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	/**
	 * Narrows the current clip to its overlap with the given corners; setClip widens it again.
	 */
	public static void clipTo(int left, int top, int right, int bottom) {
		// This is not cut to the raster again; it stays inside only while the current clip already
		// does.
		clipLeft = Math.max(clipLeft, left);
		clipTop = Math.max(clipTop, top);
		clipRight = Math.min(clipRight, right);
		clipBottom = Math.min(clipBottom, bottom);
	}

	/**
	 * Clears every pixel to 0, ignoring the clip.
	 */
	public static void flush() {
		if (pixels != null) {
			// Only the first width * height entries are cleared; a longer array keeps its tail.
			java.util.Arrays.fill(pixels, 0, width * height, 0);
		}
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		// With x -5, w 10 and clipLeft 0, drawing starts at x 0 with w 5. A rectangle wholly
		// outside leaves w or h at 0 or below, so the loops never run.
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		for (int row = 0; row < h; row++) {
			int offset = x + (y + row) * width;
			for (int col = 0; col < w; col++) {
				pixels[offset + col] = color;
			}
		}
	}

	public static void fillArea(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	public static void fillBlock(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	public static void fillBox(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	/**
	 * Fills the box of one text cell: x, y and the width and height of the cell.
	 */
	public static void drawSegment(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	/**
	 * Same as fillRect.
	 */
	public static void blit(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	/**
	 * Draws the one-pixel outline of the rectangle.
	 */
	public static void blitBitmap(int x, int y, int w, int h, int color) {
		// The corners are drawn twice; overwriting with the same colour changes nothing.
		drawHorizontalLine(x, y, w, color);
		drawHorizontalLine(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}

	/**
	 * Fills columns u to u + v of the rectangle (a band inside it) with color, each channel scaled
	 * by brightness/256.
	 */
	public static void blitSprite(int x, int y, int w, int h, int u, int v, int color, int brightness) {
		// brightness 256 keeps the colour and 128 halves it. Above 256 a channel is capped: 200 at
		// 384 gives 300, capped to 255.
		int r = (color >> 16 & 0xff) * brightness >> 8;
		int g = (color >> 8 & 0xff) * brightness >> 8;
		int b = (color & 0xff) * brightness >> 8;
		int shaded = Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255);
		// The band's width is cut to w - u. When u is past w the width is negative and nothing is
		// drawn.
		fillRect(x + u, y, Math.min(v, w - u), h, shaded);
	}

	/**
	 * Fills the rectangle with color, darkening from full at the top row to half at the bottom.
	 */
	public static void fillGradientRect(int x, int y, int w, int h, int color) {
		for (int row = 0; row < h; row++) {
			// The factor drops by 128 / h per row, so the bottom row stays above half. With h 4
			// the factors are 256, 224, 192 and 160.
			int factor = 256 - (row << 7) / Math.max(1, h);
			int r = (color >> 16 & 0xff) * factor >> 8;
			int g = (color >> 8 & 0xff) * factor >> 8;
			int b = (color & 0xff) * factor >> 8;
			fillRect(x, y + row, w, 1, r << 16 | g << 8 | b);
		}
	}

	/**
	 * Fills the rectangle with a vertical grey ramp, black at the top row and white at the bottom.
	 */
	public static void fillGradient(int x, int y, int w, int h) {
		for (int row = 0; row < h; row++) {
			// When h <= 1 the only row is black, which avoids dividing by zero. With h 3 the
			// levels are 0, 127 and 255.
			int level = h <= 1 ? 0 : row * 255 / (h - 1);
			fillRect(x, y + row, w, 1, level << 16 | level << 8 | level);
		}
	}

	/**
	 * Inverts the colour of every pixel of the rectangle.
	 */
	public static void fillQuad(int x, int y, int w, int h) {
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + w, clipRight);
		int bottom = Math.min(y + h, clipBottom);
		for (int row = top; row < bottom; row++) {
			for (int col = left; col < right; col++) {
				// XOR keeps the top byte, and applying it twice restores the pixel, so a second
				// call undoes the first.
				pixels[col + row * width] ^= 0xffffff;
			}
		}
	}

	/**
	 * Inverts the colour of the one-pixel outline of the rectangle.
	 */
	public static void outlineRect(int x, int y, int w, int h) {
		// The sides start at y + 1 with height h - 2 so the corners are inverted only once.
		// Inverting them twice would cancel.
		fillQuad(x, y, w, 1);
		// With h 1 the bottom row is the top row, and inverting it again would undo it.
		if (h > 1) {
			fillQuad(x, y + h - 1, w, 1);
		}
		fillQuad(x, y + 1, 1, h - 2);
		if (w > 1) {
			fillQuad(x + w - 1, y + 1, 1, h - 2);
		}
	}

	/**
	 * Inverts the colour of every pixel inside the triangle.
	 */
	public static void fillPolygon(int x1, int y1, int x2, int y2, int x3, int y3) {
		// The bounds are inclusive here, so the right and bottom clip edges are moved in by one.
		int top = Math.max(clipTop, Math.min(y1, Math.min(y2, y3)));
		int bottom = Math.min(clipBottom - 1, Math.max(y1, Math.max(y2, y3)));
		int left = Math.max(clipLeft, Math.min(x1, Math.min(x2, x3)));
		int right = Math.min(clipRight - 1, Math.max(x1, Math.max(x2, x3)));
		// Long arithmetic keeps large coordinates from overflowing. Collinear points draw nothing.
		long area = (long) (x2 - x1) * (y3 - y1) - (long) (y2 - y1) * (x3 - x1);
		if (area == 0) {
			return;
		}
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				long e1 = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
				long e2 = (long) (x3 - x2) * (y - y2) - (long) (y3 - y2) * (x - x2);
				long e3 = (long) (x1 - x3) * (y - y3) - (long) (y1 - y3) * (x - x3);
				// Both windings are filled, and pixels exactly on an edge count as inside.
				if (area > 0 ? e1 >= 0 && e2 >= 0 && e3 >= 0 : e1 <= 0 && e2 <= 0 && e3 <= 0) {
					pixels[x + y * width] ^= 0xffffff;
				}
			}
		}
	}

	/**
	 * Draws a ring of the given thickness (at least one pixel) just inside radius around (x, y).
	 */
	public static void fillCircle(int x, int y, int radius, int thickness, int color) {
		// A thickness below 1 counts as 1. Radius 5 with thickness 2 gives inner 3, so 9 < d² <=
		// 25. With inner 0 the centre pixel is left out.
		int inner = Math.max(0, radius - Math.max(1, thickness));
		for (int dy = -radius; dy <= radius; dy++) {
			int row = y + dy;
			if (row < clipTop || row >= clipBottom) {
				continue;
			}
			for (int dx = -radius; dx <= radius; dx++) {
				int col = x + dx;
				int distance = dx * dx + dy * dy;
				if (col >= clipLeft && col < clipRight && distance <= radius * radius && distance > inner * inner) {
					pixels[col + row * width] = color;
				}
			}
		}
	}

	/**
	 * Fills the disc of the given radius around (x, y), blending color by alpha (256 is opaque).
	 */
	public static void fillCircleAlpha(int x, int y, int radius, int color, int alpha) {
		for (int dy = -radius; dy <= radius; dy++) {
			int row = y + dy;
			if (row < clipTop || row >= clipBottom) {
				continue;
			}
			for (int dx = -radius; dx <= radius; dx++) {
				int col = x + dx;
				if (col >= clipLeft && col < clipRight && dx * dx + dy * dy <= radius * radius) {
					blendPixel(col + row * width, color, alpha);
				}
			}
		}
	}

	/**
	 * Draws the rectangle as a grid of dots: every scale-th pixel on every scale-th row, starting
	 * offset pixels in, in white.
	 */
	public static void plotPixels(int x, int y, int w, int h, int scale, int offset) {
		// A scale below 1 counts as 1, which keeps the loops from running forever.
		int step = Math.max(1, scale);
		for (int row = offset; row < h; row += step) {
			for (int col = offset; col < w; col += step) {
				setPixel(x + col, y + row, 0xffffff);
			}
		}
	}

	/**
	 * Fills offsets (of length height) with the offset of each row's first pixel in a width-wide
	 * raster; with odd set, only odd rows are kept and the even ones read -1. rotTemp, when it is
	 * long enough, gets each row's offset to its last pixel.
	 */
	public static void rasterize(int w, int h, int odd, int[] offsets, int[] rotTemp) {
		for (int row = 0; row < h && row < offsets.length; row++) {
			// With w 100, row 3 gives 300 and its last pixel 399. When odd is set, even rows read
			// -1.
			offsets[row] = odd != 0 && (row & 1) == 0 ? -1 : row * w;
			if (rotTemp != null && row < rotTemp.length) {
				rotTemp[row] = row * w + w - 1;
			}
		}
	}

	public static void setPixel(int x, int y, int color) {
		if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
			pixels[x + y * width] = color;
		}
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		fillRect(x, y, length, 1, color);
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		fillRect(x, y, 1, length, color);
	}

	/**
	 * Draws the straight line between the two points, both ends included.
	 */
	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = Math.abs(x2 - x1);
		// dy is kept negative so that one error term handles every direction.
		int dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		while (true) {
			setPixel(x1, y1, color);
			// The check comes after plotting so the end point is drawn. Equal points draw one
			// pixel.
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int twice = error * 2;
			if (twice >= dy) {
				error += dy;
				x1 += sx;
			}
			// Both steps can happen in one pass, which gives a diagonal move.
			if (twice <= dx) {
				error += dx;
				y1 += sy;
			}
		}
	}

	public static void line(int x1, int y1, int x2, int y2, int color) {
		drawLine(x1, y1, x2, y2, color);
	}

	/**
	 * Mixes color into the pixel at index: alpha 0 keeps the old pixel, 256 gives color.
	 */
	static void blendPixel(int index, int color, int alpha) {
		int old = pixels[index];
		int keep = 256 - alpha;
		// Red and blue are mixed together in one int and green on its own. The masks drop the bits
		// that spill from one channel into the next. Alpha 128 of 0xff0000 over 0x0000ff gives
		// 0x7f007f.
		pixels[index] = ((color & 0xff00ff) * alpha + (old & 0xff00ff) * keep & 0xff00ff00)
				+ ((color & 0xff00) * alpha + (old & 0xff00) * keep & 0xff0000) >>> 8;
	}
}
