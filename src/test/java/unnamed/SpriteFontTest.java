package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ArtFiles;
import server.CacheBuilder;

class SpriteFontTest {
	@TempDir
	Path folder;

	@Test
	void spriteIsDecodedAndDrawnAtItsOffsetLeavingIndexZeroTransparent() {
		// A 2 x 3 sprite at (1, 2) in a 4 x 6 canvas, stored column by column (flags bit 0).
		byte[] data = ArtFiles.spriteFile(4, 6, new int[] {0, 0xff0000, 0x00ff00}, new int[] {1}, new int[] {2}, new int[] {2}, new int[] {3},
				new int[] {1}, new byte[][] {{1, 0, 2, 2, 1, 0}});
		RecordComparator2.loadTables(data, -1108124092);
		Bitmap sprite = ModelLoader2.buildIndexedModel();
		// offsetX and offsetY hold the canvas size (4 x 6), not the sprite's place in it (1, 2).
		assertEquals(4, sprite.offsetX);
		assertEquals(6, sprite.offsetY);

		int[] pixels = new int[10 * 10];
		java.util.Arrays.fill(pixels, 0x123456);
		RasterBase.setRaster(pixels, 10, 10, null);
		// The canvas goes at (3, 1), so the sprite's top-left pixel lands at (3 + 1, 1 + 2) = (4,
		// 3) in the 10-wide raster.
		sprite.draw(3, 1);
		// Column 0 holds 1, 0, 2 from the top and column 1 holds 2, 1, 0.
		assertEquals(0xff0000, pixels[4 + 3 * 10]);
		// Palette index 0 draws nothing, so the background 0x123456 shows through.
		assertEquals(0x123456, pixels[4 + 4 * 10]);
		assertEquals(0x00ff00, pixels[4 + 5 * 10]);
		assertEquals(0x00ff00, pixels[5 + 3 * 10]);
		assertEquals(0xff0000, pixels[5 + 4 * 10]);
		assertEquals(0x123456, pixels[5 + 5 * 10]);
		// The canvas corner itself lies outside the sprite and stays untouched.
		assertEquals(0x123456, pixels[3 + 1 * 10]);
	}

	@Test
	void fontIsLoadedFromItsArchivesAndDrawsOnItsBaseline() throws Exception {
		int[] lefts = new int[256];
		int[] tops = new int[256];
		int[] widths = new int[256];
		int[] heights = new int[256];
		int[] flags = new int[256];
		byte[][] glyphs = new byte[256][0];
		// 'A' is a full 3 x 4 box one pixel below the top of its 5-high canvas.
		widths['A'] = 3;
		heights['A'] = 4;
		tops['A'] = 1;
		glyphs['A'] = new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		byte[] metrics = new byte[257];
		metrics['A'] = 5;
		metrics[' '] = 2;
		metrics[256] = 5;
		// The glyphs are a named group of the sprite archive, the metrics the file with the same ids
		// in the metrics archive.
		CacheBuilder cache = new CacheBuilder();
		cache.group(8, 4).name("plain").file(0, "", ArtFiles.spriteFile(4, 5, new int[] {0, 0xffffff}, lefts, tops, widths, heights, flags, glyphs));
		cache.group(13, 4).file(0, metrics);
		cache.build();
		RequestGroup sprites = RequestGroupTest.archive(folder, cache, 8, 4);
		RequestGroup metricsArchive = RequestGroupTest.archive(folder, cache, 13, 4);
		// A name with no group gives null rather than an error.
		assertNull(Priority.loadSprite(sprites, metricsArchive, "bold", "", 0));
		ModelArchive font = Priority.loadSprite(sprites, metricsArchive, "plain", "", 0);
		// 'A' advances 5 and ' ' advances 2, so "A A" is 5 + 2 + 5 = 12.
		assertEquals(12, font.stringWidth("A A"));
		assertEquals(4, font.topMargin);

		int[] pixels = new int[20 * 10];
		RasterBase.setRaster(pixels, 20, 10, null);
		font.draw("A A", 2, 7, 0x00ff00, 0x000001);
		// The first box covers x 2..4 and y 3..6 (baseline 7, canvas top 2, glyph top 1); the
		// second starts 7 pixels on. The shadow lands one pixel down and right, under the box.
		assertEquals(0x00ff00, pixels[2 + 3 * 20]);
		assertEquals(0x00ff00, pixels[4 + 6 * 20]);
		// The shadow at (5, 7) sits one right and one down from the box's last pixel (4, 6).
		assertEquals(0x000001, pixels[5 + 7 * 20]);
		assertEquals(0, pixels[2 + 2 * 20]);
		assertEquals(0x00ff00, pixels[9 + 3 * 20]);
		// The second box spans x 9..11, so x 12 lies past it.
		assertEquals(0, pixels[12 + 3 * 20]);
	}
}
