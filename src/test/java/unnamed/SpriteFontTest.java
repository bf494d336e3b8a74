package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;

class SpriteFontTest {
	@TempDir
	Path folder;

	/** Archive index of cache, its index and the given groups arrived, on a disk store of its own. */
	RequestGroup archive(CacheBuilder cache, int index, int... groups) throws Exception {
		Path store = Files.createDirectories(folder.resolve("store" + index));
		RequestGroup archive = new RequestGroup(SectorStoreTest.open(store, index), SectorStoreTest.open(store, 255),
				new ResourceStore(), index, true, true, true, false, false);
		byte[] indexData = cache.container(255, index);
		CRC32 crc = new CRC32();
		crc.update(indexData);
		archive.expectedCrc = (int) crc.getValue() * -1493060365;
		archive.expectedVersion = CacheBuilder.VERSION * 376657241;
		archive.processBlock(archive.secondarySource, index, indexData, true, (byte) 0);
		for (int group : groups) {
			archive.processBlock(archive.source, group, RequestGroupTest.withVersion(cache.container(index, group)), true, (byte) 0);
		}
		return archive;
	}

	/**
	 * A sprite archive file as RecordComparator2.loadTables reads it: pixel blocks (flags byte,
	 * indices), the palette from index 1, the canvas size, the palette size - 1, the four tables
	 * and the count.
	 */
	static byte[] spriteFile(int canvasWidth, int canvasHeight, int[] palette, int[] lefts, int[] tops, int[] widths, int[] heights, int[] flags, byte[][] pixels) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < pixels.length; i++) {
			out.write(flags[i]);
			out.writeBytes(pixels[i]);
		}
		for (int i = 1; i < palette.length; i++) {
			out.write(palette[i] >> 16);
			out.write(palette[i] >> 8);
			out.write(palette[i]);
		}
		shorts(out, canvasWidth, canvasHeight);
		out.write(palette.length - 1);
		shorts(out, lefts);
		shorts(out, tops);
		shorts(out, widths);
		shorts(out, heights);
		shorts(out, pixels.length);
		return out.toByteArray();
	}

	static void shorts(ByteArrayOutputStream out, int... values) {
		for (int value : values) {
			out.write(value >> 8);
			out.write(value);
		}
	}

	@Test
	void spriteIsDecodedAndDrawnAtItsOffsetLeavingIndexZeroTransparent() {
		// A 2 x 3 sprite at (1, 2) in a 4 x 6 canvas, stored column by column (flags bit 0).
		byte[] data = spriteFile(4, 6, new int[] {0, 0xff0000, 0x00ff00}, new int[] {1}, new int[] {2}, new int[] {2}, new int[] {3},
				new int[] {1}, new byte[][] {{1, 0, 2, 2, 1, 0}});
		RecordComparator2.loadTables(data, -1108124092);
		Bitmap sprite = ModelLoader2.buildIndexedModel();
		assertEquals(4, sprite.offsetX);
		assertEquals(6, sprite.offsetY);

		int[] pixels = new int[10 * 10];
		java.util.Arrays.fill(pixels, 0x123456);
		RasterBase.setRaster(pixels, 10, 10, null);
		sprite.draw(3, 1);
		// Column 0 holds 1, 0, 2 from the top and column 1 holds 2, 1, 0.
		assertEquals(0xff0000, pixels[4 + 3 * 10]);
		assertEquals(0x123456, pixels[4 + 4 * 10]);
		assertEquals(0x00ff00, pixels[4 + 5 * 10]);
		assertEquals(0x00ff00, pixels[5 + 3 * 10]);
		assertEquals(0xff0000, pixels[5 + 4 * 10]);
		assertEquals(0x123456, pixels[5 + 5 * 10]);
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
		cache.group(8, 4).name("plain").file(0, "", spriteFile(4, 5, new int[] {0, 0xffffff}, lefts, tops, widths, heights, flags, glyphs));
		cache.group(13, 4).file(0, metrics);
		cache.build();
		RequestGroup sprites = archive(cache, 8, 4);
		RequestGroup metricsArchive = archive(cache, 13, 4);
		assertNull(Priority.loadSprite(sprites, metricsArchive, "bold", "", 0));
		ModelArchive font = Priority.loadSprite(sprites, metricsArchive, "plain", "", 0);
		assertEquals(12, font.stringWidth("A A"));
		assertEquals(4, font.topMargin);

		int[] pixels = new int[20 * 10];
		RasterBase.setRaster(pixels, 20, 10, null);
		font.draw("A A", 2, 7, 0x00ff00, 0x000001);
		// The first box covers x 2..4 and y 3..6 (baseline 7, canvas top 2, glyph top 1); the
		// second starts 7 pixels on. The shadow lands one pixel down and right, under the box.
		assertEquals(0x00ff00, pixels[2 + 3 * 20]);
		assertEquals(0x00ff00, pixels[4 + 6 * 20]);
		assertEquals(0x000001, pixels[5 + 7 * 20]);
		assertEquals(0, pixels[2 + 2 * 20]);
		assertEquals(0x00ff00, pixels[9 + 3 * 20]);
		assertEquals(0, pixels[12 + 3 * 20]);
	}

	@Test
	void drawingStaysInsideTheClip() {
		int[] pixels = new int[8 * 8];
		RasterBase.setRaster(pixels, 8, 8, null);
		RasterBase.setClip(2, 2, 6, 6);
		RasterBase.fillRect(0, 0, 8, 8, 7);
		assertEquals(0, pixels[1 + 1 * 8]);
		assertEquals(7, pixels[2 + 2 * 8]);
		assertEquals(7, pixels[5 + 5 * 8]);
		assertEquals(0, pixels[6 + 5 * 8]);
	}
}
