/* Stand-in for the game's server: its 2D art and animation data. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game server's 2D art and animation data, placeholders in the formats the
 * client decodes:
 * - archive 8, sprites (ModelLoader2 / RecordComparator2.loadTables): group "title" with the
 *   login background's halves (files "left" and "right", plain filled shapes), group "logo" (a
 *   filled diamond), group "plain" (a font: 256 glyphs, each printable one a box as wide as the
 *   glyph) and group 3 (a texture's image, a checkerboard);
 * - archive 13, font metrics: group 2, file 0 (the plain font's advances and baseline,
 *   ModelArchive);
 * - archive 9, textures: group 0, file 0 (TextureEntry);
 * - archive 1, skeletons: group 0, a skeleton of two transforms over vertex label 1 (AnimationSet);
 * - archive 0, frames: group 0, files 0 and 1, two frames of that skeleton (ShapeIndex);
 * - archive 2, config: group 12 file 0, an animation playing those two frames
 *   (AnimationSequence), and group 13 file 0, a spot animation of model 0 with it (SpotAnimation).
 */
public final class ArtFiles {
	public static final int FRAMES = 0;
	public static final int SKELETONS = 1;
	public static final int CONFIG = 2;
	public static final int SPRITES = 8;
	public static final int TEXTURES = 9;
	public static final int FONT_METRICS = 13;
	public static final int FONT_GROUP = 2;
	public static final int TEXTURE_IMAGE = 3;
	/** The plain font's glyph box height, and where its baseline lies below the box's top. */
	public static final int GLYPH_HEIGHT = 10;
	public static final int ASCENT = 10;

	static void add(CacheBuilder cache) {
		cache.group(SPRITES, 0).name("title")
				.file(0, "left", fullColour(382, 503, 0x203048, 0x6080b0))
				.file(1, "right", fullColour(383, 503, 0x203048, 0xb08060));
		cache.group(SPRITES, 1).name("logo").file(0, "", diamond(200, 60, 0xffd040));
		cache.group(SPRITES, FONT_GROUP).name("plain").file(0, "", fontGlyphs());
		cache.group(SPRITES, TEXTURE_IMAGE).file(0, checkerboard(64, 0x806040, 0x403020));
		cache.group(FONT_METRICS, FONT_GROUP).file(0, fontMetrics());
		cache.group(TEXTURES, 0).file(0, texture(hsl(8, 4, 60), TEXTURE_IMAGE, 1));
		cache.group(SKELETONS, 0).file(0, skeleton());
		cache.group(FRAMES, 0).file(0, frame(0, -32, 0)).file(1, frame(16, 0, 0));
		cache.group(CONFIG, 12).file(0, sequence());
		cache.group(CONFIG, 13).file(0, spotAnimation());
	}

	/** A packed HSL colour: hue 0..63, saturation 0..7, lightness 0..127. */
	static int hsl(int hue, int saturation, int lightness) {
		return hue << 10 | saturation << 7 | lightness;
	}

	/**
	 * One palette sprite archive file: each sprite's flags byte (0: rows in order, no extra
	 * block; bit 0: column by column) and pixel indices, the palette from index 1 (3 bytes each),
	 * then the canvas size (shorts), the palette size minus one, the left offsets, top offsets,
	 * widths and heights (shorts) and the sprite count (a short).
	 */
	public static byte[] spriteFile(int canvasWidth, int canvasHeight, int[] palette, int[] lefts, int[] tops, int[] widths, int[] heights, int[] flags, byte[][] pixels) {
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
		shorts(out, new int[] {canvasWidth, canvasHeight});
		out.write(palette.length - 1);
		shorts(out, lefts);
		shorts(out, tops);
		shorts(out, widths);
		shorts(out, heights);
		shorts(out, new int[] {pixels.length});
		return out.toByteArray();
	}

	static byte[] single(int width, int height, int[] palette, byte[] pixels) {
		return spriteFile(width, height, palette, new int[] {0}, new int[] {0}, new int[] {width}, new int[] {height}, new int[1], new byte[][] {pixels});
	}

	/** A background half: a filled rectangle with a filled circle in the middle. */
	static byte[] fullColour(int width, int height, int background, int shape) {
		byte[] pixels = new byte[width * height];
		int radius = Math.min(width, height) / 3;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int dx = x - width / 2;
				int dy = y - height / 2;
				pixels[x + y * width] = (byte) (dx * dx + dy * dy <= radius * radius ? 2 : 1);
			}
		}
		return single(width, height, new int[] {0, background, shape}, pixels);
	}

	/** A filled diamond on a transparent canvas. */
	static byte[] diamond(int width, int height, int colour) {
		byte[] pixels = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float fx = Math.abs(x - width / 2f) / (width / 2f);
				float fy = Math.abs(y - height / 2f) / (height / 2f);
				pixels[x + y * width] = (byte) (fx + fy <= 1f ? 1 : 0);
			}
		}
		return single(width, height, new int[] {0, colour}, pixels);
	}

	static byte[] checkerboard(int size, int first, int second) {
		byte[] pixels = new byte[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[x + y * size] = (byte) ((x / 8 + y / 8) % 2 == 0 ? 1 : 2);
			}
		}
		return single(size, size, new int[] {0, first, second}, pixels);
	}

	/** The advance of a character of the plain font: 0 below space, 4 for space, else 7. */
	static int advance(int c) {
		return c < 32 ? 0 : c == 32 ? 4 : 7;
	}

	/** The plain font's glyphs: for each printable character, a hollow box one pixel narrower than its advance. */
	static byte[] fontGlyphs() {
		int[] lefts = new int[256];
		int[] tops = new int[256];
		int[] widths = new int[256];
		int[] heights = new int[256];
		byte[][] pixels = new byte[256][];
		for (int c = 0; c < 256; c++) {
			int width = c > 32 ? advance(c) - 1 : 0;
			int height = width > 0 ? GLYPH_HEIGHT : 0;
			widths[c] = width;
			heights[c] = height;
			pixels[c] = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
					pixels[c][x + y * width] = (byte) (edge ? 1 : 0);
				}
			}
		}
		return spriteFile(8, GLYPH_HEIGHT, new int[] {0, 0xffffff}, lefts, tops, widths, heights, new int[256], pixels);
	}

	/** The plain font's metrics: 256 advances, then the baseline's distance below the glyph tops. */
	static byte[] fontMetrics() {
		byte[] metrics = new byte[257];
		for (int c = 0; c < 256; c++) {
			metrics[c] = (byte) advance(c);
		}
		metrics[256] = ASCENT;
		return metrics;
	}

	/** A texture definition: average colour, opaque flag, image group, scroll speed. */
	static byte[] texture(int averageColour, int image, int speed) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shorts(out, new int[] {averageColour});
		out.write(1);
		shorts(out, new int[] {image});
		out.write(speed);
		return out.toByteArray();
	}

	/**
	 * The skeleton: transform 0 sets the pivot of label 1 (type 0), transform 1 moves label 1
	 * (type 1). Counts, types, label counts and labels are bytes; no bone block follows.
	 */
	static byte[] skeleton() {
		return new byte[] {2, 0, 1, 1, 1, 1, 1};
	}

	/**
	 * A frame of skeleton 0 moving label 1 by (dx, dy, dz): the skeleton id (a short), the
	 * transform count, one flags byte per transform (bits 1, 2, 4: x, y, z given), then the given
	 * values as signed smarts.
	 */
	static byte[] frame(int dx, int dy, int dz) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shorts(out, new int[] {0});
		out.write(2);
		int flags = (dx != 0 ? 1 : 0) | (dy != 0 ? 2 : 0) | (dz != 0 ? 4 : 0);
		out.write(0);
		out.write(flags);
		for (int value : new int[] {dx, dy, dz}) {
			if (value != 0) {
				smart(out, value);
			}
		}
		return out.toByteArray();
	}

	/** An animation: opcode 1, two frames (files 0 and 1 of frame group 0), then the end. */
	static byte[] sequence() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		shorts(out, new int[] {2, 0, 1, 0, 0});
		out.write(0);
		return out.toByteArray();
	}

	/** A spot animation: animation 0 (opcode 2) of model 0 (opcode 3, an int), then the end. */
	static byte[] spotAnimation() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(2);
		shorts(out, new int[] {0});
		out.write(3);
		shorts(out, new int[] {0, 0});
		out.write(0);
		return out.toByteArray();
	}

	/** A signed smart: one byte (value + 64) for -64..63, else a short (value + 49152). */
	static void smart(ByteArrayOutputStream out, int value) {
		if (value >= -64 && value < 64) {
			out.write(value + 64);
		} else {
			shorts(out, new int[] {value + 49152});
		}
	}

	static void shorts(ByteArrayOutputStream out, int[] values) {
		for (int value : values) {
			out.write(value >> 8);
			out.write(value);
		}
	}
}
