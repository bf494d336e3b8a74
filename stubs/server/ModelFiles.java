/* Stand-in for the game's server: its model files. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game server's model files: a few small models in archive 7, group = model id,
 * file 0, in the format the client's Model2 decodes (see Model2). 0 is a cube of coloured smooth
 * faces with vertex labels per side; 1 a flat-shaded pyramid; 2 a square with texture 0 mapped
 * through one texture triangle.
 */
public final class ModelFiles {
	public static final int ARCHIVE = 7;

	static void add(CacheBuilder cache) {
		cache.group(ARCHIVE, 0).file(0, cube());
		cache.group(ARCHIVE, 1).file(0, pyramid());
		cache.group(ARCHIVE, 2).file(0, square());
	}

	/** A packed HSL colour: hue 0..63, saturation 0..7, lightness 0..127. */
	static int hsl(int hue, int saturation, int lightness) {
		return hue << 10 | saturation << 7 | lightness;
	}

	static byte[] cube() {
		int[][] v = {{-64, -64, -64}, {64, -64, -64}, {64, 64, -64}, {-64, 64, -64}, {-64, -64, 64}, {64, -64, 64}, {64, 64, 64}, {-64, 64, 64}};
		int[][] f = {{0, 2, 1}, {0, 3, 2}, {4, 5, 6}, {4, 6, 7}, {0, 1, 5}, {0, 5, 4}, {3, 7, 6}, {3, 6, 2}, {0, 4, 7}, {0, 7, 3}, {1, 2, 6}, {1, 6, 5}};
		int[] colours = new int[12];
		for (int i = 0; i < 12; i++) {
			colours[i] = hsl(i / 2 * 10, 6, 64);
		}
		int[] labels = {0, 0, 0, 0, 1, 1, 1, 1};
		return encode(v, f, colours, null, labels, 0);
	}

	static byte[] pyramid() {
		int[][] v = {{-64, 0, -64}, {64, 0, -64}, {64, 0, 64}, {-64, 0, 64}, {0, -128, 0}};
		int[][] f = {{0, 1, 2}, {0, 2, 3}, {0, 4, 1}, {1, 4, 2}, {2, 4, 3}, {3, 4, 0}};
		int[] colours = new int[6];
		for (int i = 0; i < 6; i++) {
			colours[i] = hsl(8, 5, 80);
		}
		return encode(v, f, colours, new int[] {1, 1, 1, 1, 1, 1}, null, 0);
	}

	static byte[] square() {
		int[][] v = {{-64, 0, -64}, {64, 0, -64}, {64, 0, 64}, {-64, 0, 64}};
		int[][] f = {{0, 1, 2}, {0, 2, 3}};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		header(out, 4, 2, 1, 8);
		out.write(0);
		for (int[] p : v) {
			ArtFiles.shorts(out, p);
		}
		for (int[] face : f) {
			ArtFiles.shorts(out, face);
			ArtFiles.shorts(out, new int[] {hsl(0, 0, 100)});
		}
		for (int i = 0; i < 2; i++) {
			ArtFiles.shorts(out, new int[] {0});
			out.write(0);
		}
		ArtFiles.shorts(out, new int[] {0, 1, 3});
		return out.toByteArray();
	}

	static byte[] encode(int[][] vertices, int[][] faces, int[] colours, int[] types, int[] labels, int priority) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		header(out, vertices.length, faces.length, 0, (types != null ? 1 : 0) | (labels != null ? 16 : 0));
		out.write(priority);
		for (int[] p : vertices) {
			ArtFiles.shorts(out, p);
		}
		for (int i = 0; i < faces.length; i++) {
			ArtFiles.shorts(out, faces[i]);
			ArtFiles.shorts(out, new int[] {colours[i]});
		}
		if (types != null) {
			for (int t : types) {
				out.write(t);
			}
		}
		if (labels != null) {
			for (int l : labels) {
				out.write(l);
			}
		}
		return out.toByteArray();
	}

	static void header(ByteArrayOutputStream out, int vertices, int faces, int textures, int flags) {
		ArtFiles.shorts(out, new int[] {vertices, faces});
		out.write(textures);
		out.write(flags);
	}
}
