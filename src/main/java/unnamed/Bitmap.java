package unnamed;

/**
 * A full-colour sprite: width * height pixels of 0xRRGGBB, where 0 is transparent, placed at
 * (spriteId, indexKey) inside a canvas of offsetX by offsetY (the sizes an archive's header gives
 * every sprite in it). draw(x, y) puts the canvas's top left corner at (x, y).
 */
public class Bitmap extends RasterBase {
	/** Canvas width. */
	public int offsetX;
	/** Canvas height. */
	public int offsetY;
	/** Left edge of the pixels inside the canvas. */
	public int spriteId;
	/** Top edge of the pixels inside the canvas. */
	public int indexKey;
	public int width;
	public int height;
	public int[] pixels;

	public Bitmap() {
	}

	/**
	 * A blank (all transparent) sprite that fills its whole canvas.
	 */
	public Bitmap(int width, int height) {
		// The canvas size equals the pixel size and the offsets stay 0, so the pixels fill the
		// canvas.
		this.offsetX = width;
		this.offsetY = height;
		this.width = width;
		this.height = height;
		// Java zero-fills new arrays, so every pixel starts transparent.
		this.pixels = new int[width * height];
	}

	/**
	 * Points the raster at this sprite's pixels, so later drawing lands in it.
	 */
	public void makeTarget() {
		RasterBase.setRaster(this.pixels, this.width, this.height, null);
	}

	public void draw(int x, int y) {
		// Alpha 256 takes the direct-copy path in drawBlended.
		drawBlended(x, y, 256);
	}

	public static void draw(Bitmap bitmap, int x, int y) {
		bitmap.drawBlended(x, y, 256);
	}

	public static void drawAt(Bitmap bitmap, int x, int y) {
		bitmap.drawBlended(x, y, 256);
	}

	/**
	 * Draws the sprite mixed over the raster by alpha (0 leaves the raster, 256 is opaque).
	 */
	public static void drawAlpha(Bitmap bitmap, int x, int y, int alpha) {
		bitmap.drawBlended(x, y, alpha);
	}

	void drawBlended(int x, int y, int alpha) {
		// Shifting by the pixels' offset inside the canvas makes (x, y) name the canvas corner.
		x += this.spriteId;
		y += this.indexKey;
		// The sprite is clipped to the raster's clip rectangle; if the two do not overlap, neither
		// loop runs.
		int left = Math.max(x, RasterBase.clipLeft);
		int top = Math.max(y, RasterBase.clipTop);
		int right = Math.min(x + this.width, RasterBase.clipRight);
		int bottom = Math.min(y + this.height, RasterBase.clipBottom);
		for (int row = top; row < bottom; row++) {
			// source + col is (row - y) * width + (col - x), the pixel's index within the sprite.
			int source = (row - y) * this.width - x;
			int target = row * RasterBase.width;
			for (int col = left; col < right; col++) {
				int color = this.pixels[source + col];
				// 0 is transparent, so pure black can never be drawn.
				if (color != 0) {
					if (alpha >= 256) {
						RasterBase.pixels[target + col] = color;
					} else {
						RasterBase.blendPixel(target + col, color, alpha);
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite at (x, y) of an area whose top left is (baseX, baseY) on the raster, showing
	 * only what falls inside the area: row r of it, of areaWidth by areaHeight, shows x from
	 * rowStarts[r] to rowStarts[r] + rowWidths[r] - 1. Transparent (0) pixels are skipped.
	 */
	public void drawScaled(int x, int y, int baseX, int baseY, int areaWidth, int areaHeight, int[] rowStarts, int[] rowWidths) {
		for (int row = 0; row < this.height; row++) {
			int areaY = y + this.indexKey + row;
			// rowStarts and rowWidths need at least areaHeight entries; rows outside the area are
			// skipped.
			if (areaY < 0 || areaY >= areaHeight) {
				continue;
			}
			int start = rowStarts[areaY];
			// A row's visible span is cut off at areaWidth.
			int end = Math.min(start + rowWidths[areaY], areaWidth);
			for (int col = 0; col < this.width; col++) {
				int areaX = x + this.spriteId + col;
				int color = this.pixels[col + row * this.width];
				if (color == 0 || areaX < start || areaX >= end) {
					continue;
				}
				int px = baseX + areaX;
				int py = baseY + areaY;
				// Each pixel is checked against the clip rectangle and written without blending.
				if (px >= RasterBase.clipLeft && px < RasterBase.clipRight && py >= RasterBase.clipTop && py < RasterBase.clipBottom) {
					RasterBase.pixels[px + py * RasterBase.width] = color;
				}
			}
		}
	}

	/**
	 * Draws the canvas stretched to drawWidth by drawHeight at (x, y), picking the nearest source
	 * pixel for each target pixel.
	 */
	public void drawScaled(int x, int y, int drawWidth, int drawHeight) {
		// Zero or negative sizes draw nothing; this also avoids the divisions by zero below.
		if (drawWidth <= 0 || drawHeight <= 0 || this.offsetX <= 0 || this.offsetY <= 0) {
			return;
		}
		int top = Math.max(y, RasterBase.clipTop);
		int bottom = Math.min(y + drawHeight, RasterBase.clipBottom);
		int left = Math.max(x, RasterBase.clipLeft);
		int right = Math.min(x + drawWidth, RasterBase.clipRight);
		for (int row = top; row < bottom; row++) {
			// The target row is mapped to a canvas row, then to a pixel row. For example, a
			// 32-high canvas drawn 64 high reads canvas row 5 for both rows 10 and 11.
			int sourceY = (row - y) * this.offsetY / drawHeight - this.indexKey;
			if (sourceY < 0 || sourceY >= this.height) {
				continue;
			}
			for (int col = left; col < right; col++) {
				int sourceX = (col - x) * this.offsetX / drawWidth - this.spriteId;
				if (sourceX >= 0 && sourceX < this.width) {
					int color = this.pixels[sourceX + sourceY * this.width];
					if (color != 0) {
						RasterBase.pixels[col + row * RasterBase.width] = color;
					}
				}
			}
		}
	}

	public void drawScaledAlt(int x, int y, int drawWidth, int drawHeight) {
		drawScaled(x, y, drawWidth, drawHeight);
	}

	/**
	 * Draws the pixels turned by angle (radians, clockwise on screen) and scaled by zoom / 256
	 * about (anchorX, anchorY) of the pixels, which lands on the centre of the box (x, y,
	 * boxWidth, boxHeight); only the box is drawn into.
	 */
	public void drawRotated(int x, int y, int boxWidth, int boxHeight, int anchorX, int anchorY, float angle, int zoom) {
		// A zoom of 0 or less would divide by zero or flip the image, so nothing is drawn.
		if (zoom <= 0) {
			return;
		}
		// Each target pixel is mapped back into the sprite. Zoom 512 halves the step, so each
		// source pixel covers two target pixels.
		double cos = Math.cos(angle) * 256.0 / zoom;
		double sin = Math.sin(angle) * 256.0 / zoom;
		int centerX = x + boxWidth / 2;
		int centerY = y + boxHeight / 2;
		int top = Math.max(y, RasterBase.clipTop);
		int bottom = Math.min(y + boxHeight, RasterBase.clipBottom);
		int left = Math.max(x, RasterBase.clipLeft);
		int right = Math.min(x + boxWidth, RasterBase.clipRight);
		for (int row = top; row < bottom; row++) {
			int offsetY = row - centerY;
			for (int col = left; col < right; col++) {
				int offsetX = col - centerX;
				// Math.floor rounds negative positions down; a plain cast would round them toward
				// zero and stretch the pixel at the anchor.
				int sourceX = anchorX + (int) Math.floor(offsetX * cos + offsetY * sin);
				int sourceY = anchorY + (int) Math.floor(offsetY * cos - offsetX * sin);
				if (sourceX >= 0 && sourceX < this.width && sourceY >= 0 && sourceY < this.height) {
					int color = this.pixels[sourceX + sourceY * this.width];
					if (color != 0) {
						RasterBase.pixels[col + row * RasterBase.width] = color;
					}
				}
			}
		}
	}

	/** The sprite's second id from its archive's tables (NamedEntry.loadSprites). */
	public int index;
}
