package unnamed;

/**
 * A palette sprite: width * height bytes, each an index into palette (index 0 is transparent),
 * placed at (spriteId, indexKey) inside a canvas of offsetX by offsetY, as Bitmap is. The palette
 * array may be shared by every sprite of one archive.
 */
public class EntryData extends RasterBase {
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
	public int[] palette;
	public byte[] pixels;

	/**
	 * Draws the sprite with its canvas's top left corner at (x, y).
	 */
	public void draw(int x, int y) {
		// From here on x and y mark where the pixels start, not the canvas corner.
		x += this.spriteId;
		y += this.indexKey;
		int left = Math.max(x, RasterBase.clipLeft);
		int top = Math.max(y, RasterBase.clipTop);
		// Clipped to the raster's clip box; when nothing is left, both loops run zero times.
		int right = Math.min(x + this.width, RasterBase.clipRight);
		int bottom = Math.min(y + this.height, RasterBase.clipBottom);
		for (int row = top; row < bottom; row++) {
			// Offset so that source + col is the pixel at column col; e.g. y 10, row 12, width 20,
			// x 5 give 35, and col 5 reads byte 40.
			int source = (row - y) * this.width - x;
			int target = row * RasterBase.width;
			for (int col = left; col < right; col++) {
				int index = this.pixels[source + col] & 0xff;
				// Index 0 leaves the raster pixel showing through.
				if (index != 0) {
					RasterBase.pixels[target + col] = this.palette[index];
				}
			}
		}
	}

	public static void drawSprite(EntryData sprite, int x, int y) {
		sprite.draw(x, y);
	}

	/**
	 * Narrows the canvas to at most maxWidth columns.
	 */
	public void setMaxWidth(int maxWidth) {
		// This can only shrink the canvas; the pixel width and the pixels are not changed.
		this.offsetX = Math.min(this.offsetX, maxWidth);
	}

	/**
	 * The inner loop of a scaled draw: fills height rows of width raster pixels from destOffset
	 * (skipping destStep pixels after each row), stepping through the width-srcWidth image of
	 * palette indices src (from srcOffset) in 16.16 fixed point from (srcX, srcY) by (stepX,
	 * stepY). Index 0 is transparent; the rest are mixed over the raster by alpha (256 opaque).
	 */
	public void blit(byte[] src, int[] palette, int srcOffset, int srcX, int srcY, int destOffset, int destStep, int width, int height, int stepX, int stepY, int srcWidth, int alpha) {
		for (int row = 0; row < height; row++) {
			// Only the integer part of srcY picks the row; the low 16 bits hold the fraction.
			int rowStart = srcOffset + (srcY >> 16) * srcWidth;
			int x = srcX;
			for (int col = 0; col < width; col++) {
				int index = src[rowStart + (x >> 16)] & 0xff;
				if (index != 0) {
					// Alpha of 256 or more writes the colour straight; lower values blend it.
					if (alpha >= 256) {
						RasterBase.pixels[destOffset] = palette[index];
					} else {
						RasterBase.blendPixel(destOffset, palette[index], alpha);
					}
				}
				destOffset++;
				x += stepX;
			}
			// destStep moves from the end of this row to the start of the next.
			destOffset += destStep;
			srcY += stepY;
		}
	}
}
