package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ScaledSpriteTest {
	/**
	 * A 4 by 4 canvas whose stored 2 by 2 pixels sit at (2, 2), drawn at twice its size: the pixels
	 * land at (4, 4) to (8, 8), index 0 stays transparent, and the clip cuts the right column.
	 */
	@Test
	void paletteSpriteDrawsScaledInsideItsCanvasAndClip() {
		EntryData sprite = new EntryData();
		sprite.offsetX = 4;
		sprite.offsetY = 4;
		sprite.spriteId = 2;
		sprite.indexKey = 2;
		sprite.width = 2;
		sprite.height = 2;
		sprite.palette = new int[] {0, 0xFF0000, 0x00FF00};
		// Row-major, two pixels a row: red then green on top, transparent then red below; at
		// double size each becomes a 2 by 2 block.
		sprite.pixels = new byte[] {1, 2, 0, 1};
		int[] raster = new int[10 * 10];
		RasterBase.setRaster(raster, 10, 10, null);
		// The clip's right edge 7 is exclusive, so column 7 stays empty though the scaled pixels
		// reach x 8.
		RasterBase.setClip(0, 0, 7, 10);

		Bzip2State.drawScaled(sprite, 0, 0, 8, 8, 256);

		assertEquals(0, raster[3 + 3 * 10]);
		assertEquals(0xFF0000, raster[4 + 4 * 10]);
		assertEquals(0xFF0000, raster[5 + 5 * 10]);
		assertEquals(0x00FF00, raster[6 + 4 * 10]);
		assertEquals(0, raster[7 + 4 * 10]);
		assertEquals(0, raster[4 + 6 * 10]);
		assertEquals(0xFF0000, raster[6 + 7 * 10]);
	}
}
