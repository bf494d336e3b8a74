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
		x += this.spriteId;
		y += this.indexKey;
		int left = Math.max(x, RasterBase.clipLeft);
		int top = Math.max(y, RasterBase.clipTop);
		int right = Math.min(x + this.width, RasterBase.clipRight);
		int bottom = Math.min(y + this.height, RasterBase.clipBottom);
		for (int row = top; row < bottom; row++) {
			int source = (row - y) * this.width - x;
			int target = row * RasterBase.width;
			for (int col = left; col < right; col++) {
				int index = this.pixels[source + col] & 0xff;
				if (index != 0) {
					RasterBase.pixels[target + col] = this.palette[index];
				}
			}
		}
	}

	public static void drawSprite(EntryData sprite, int x, int y) {
		sprite.draw(x, y);
	}
}
