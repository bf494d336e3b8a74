package unnamed;

/**
 * The software triangle fill that models draw with, and the projection state they share. Triangles
 * are flat (one RGB colour), gouraud shaded (three packed HSL colours looked up in paletteColors)
 * or textured, and land in the RasterBase pixels inside the viewport held in state: coordinates are
 * relative to the viewport's top-left, getCenterX/getCenterY give the projection centre and getZoom
 * the focal length. The fill methods take the three y values first, then the three x values, then
 * the three depths. When the raster has a depth buffer, a pixel is drawn only where its depth
 * (larger is nearer) beats the stored one; state.colorWriteMask and state.depthWriteMask of 0 turn
 * off the colour or the depth write, and a nonzero state.alpha blends the colour over what is there.
 */
public class Rasterizer extends RasterBase {
	/**
	 * The viewport and the per-draw flags; shared by every model and renderer.
	 */
	public static Viewport state = new Viewport();
	/**
	 * Sine and cosine of the 2048-step angle, scaled by 65536.
	 */
	public static int[] sinTable = new int[2048];
	public static int[] cosTable = new int[2048];
	public static float[] sinTableFloat = new float[2048];
	public static float[] cosTableFloat = new float[2048];
	/**
	 * 65536 / i, for interpolating along an edge cut by the near plane.
	 */
	public static int[] interpolationTable = new int[12000];
	/**
	 * Packed 16-bit HSL (6 bits hue, 3 saturation, 7 lightness) to RGB, at the current brightness.
	 */
	public static int[] paletteColors = new int[65536];
	static double brightness = -1.0;

	static {
		for (int i = 0; i < 2048; i++) {
			// The step is 2π / 2048, so index 512 is a quarter turn.
			double angle = (double) i * 0.0030679615;
			sinTable[i] = (int) (65536.0 * Math.sin(angle));
			cosTable[i] = (int) (65536.0 * Math.cos(angle));
			sinTableFloat[i] = (float) Math.sin(angle);
			cosTableFloat[i] = (float) Math.cos(angle);
		}
		// The loop starts at 1, so index 0 stays 0 and nothing divides by zero. For example, 3
		// gives 21845.
		for (int i = 1; i < interpolationTable.length; i++) {
			interpolationTable[i] = 65536 / i;
		}
		setBrightness(0.8);
	}

	/**
	 * Rebuilds paletteColors; each channel is raised to the given power, so a smaller value gives a
	 * brighter palette.
	 */
	public static void setBrightness(double value) {
		// brightness starts at -1.0, so the first call always builds the palette.
		if (value == brightness) {
			return;
		}
		brightness = value;
		int index = 0;
		// The fill order makes the index hue << 10 | saturation << 7 | lightness. Hue 2,
		// saturation 3 and lightness 64 give 2496.
		for (int hue = 0; hue < 64; hue++) {
			// The added half steps sample the middle of each hue and saturation band.
			double h = (double) hue / 64.0 + 0.0078125;
			for (int saturation = 0; saturation < 8; saturation++) {
				double s = (double) saturation / 8.0 + 0.0625;
				for (int lightness = 0; lightness < 128; lightness++) {
					int rgb = ColorMath.hslToRgb(h, s, (double) lightness / 128.0);
					int color = adjustChannel(rgb >> 16 & 255, value) << 16 | adjustChannel(rgb >> 8 & 255, value) << 8 | adjustChannel(rgb & 255, value);
					// No entry is ever 0, so black is stored as 1.
					if (color == 0) {
						color = 1;
					}
					paletteColors[index++] = color;
				}
			}
		}
	}

	static int adjustChannel(int channel, double power) {
		// Dividing by 256 keeps 255 just under 1. A power below 1 lifts a channel: 64 at power 0.5
		// gives 128.
		return Math.min(255, (int) (Math.pow((double) channel / 256.0, power) * 256.0));
	}

	/**
	 * Makes the viewport cover the given rectangle of the raster, centred in it.
	 */
	public static void setViewport(int left, int top, int right, int bottom) {
		Viewport viewport = state;
		viewport.width = right - left;
		viewport.height = bottom - top;
		// The row table only grows and is reused while it is long enough.
		if (viewport.buffer.length < viewport.height) {
			viewport.buffer = new int[viewport.height];
		}
		for (int row = 0; row < viewport.height; row++) {
			// Each entry is the offset of a viewport row's first pixel. For example, width 765,
			// top 4 and left 4 give 3064 for row 0.
			viewport.buffer[row] = (top + row) * targetWidth() + left;
		}
		viewport.updateCenter();
	}

	public static int getCenterX() {
		return state.halfWidth;
	}

	public static int getCenterY() {
		return state.halfHeight;
	}

	public static int getZoom() {
		return state.scale;
	}

	/**
	 * Clip edges relative to the centre: a point whose x * zoom / z is not below getClipRight is off
	 * the right side.
	 */
	public static int getClipLeft() {
		return state.left;
	}

	public static int getClipRight() {
		return state.right;
	}

	public static int getClipTop() {
		return state.top;
	}

	public static int getClipBottom() {
		return state.bottom;
	}

	/**
	 * The viewport width; a projected x outside 0..getClipWidth must be clipped.
	 */
	public static int getClipWidth() {
		return state.width;
	}

	/**
	 * True when the raster has a depth buffer, so faces need no sorting and translucent faces take
	 * their own pass.
	 */
	public static boolean isMultiPass() {
		return targetDepth() != null;
	}

	/**
	 * Clears the depth buffer, if there is one, so the next frame starts empty.
	 */
	public static void reset() {
		float[] depth = targetDepth();
		if (depth != null) {
			// 0 is below every value toDepth gives, so after a clear the first face at a pixel
			// always draws.
			java.util.Arrays.fill(depth, 0.0F);
		}
	}

	/**
	 * The depth value the fills interpolate for a view-space z: larger is nearer.
	 */
	public static float toDepth(float z) {
		// z below 1 is treated as 1, so the depth is at most 1 and never divides by zero. z 4
		// gives 0.25.
		return 1.0F / Math.max(z, 1.0F);
	}

	static int[] targetPixels() {
		return RasterBase.pixels;
	}

	static int targetWidth() {
		return RasterBase.width;
	}

	static float[] targetDepth() {
		return RasterBase.depth;
	}

	/**
	 * The renderer the fills go through; it applies the viewport's tint to shaded faces.
	 */
	static ModelRenderer renderer() {
		return (ModelRenderer) ModelRenderer.rasterizer;
	}

	public static void drawFlatTriangle(float y1, float y2, float y3, float x1, float x2, float x3, float z1, float z2, float z3, int rgb) {
		renderer().drawFlatTriangle(y1, y2, y3, x1, x2, x3, z1, z2, z3, rgb);
	}

	/**
	 * The flat fill for a face that the model marks as translucent; the blend comes from state.alpha
	 * as for every fill.
	 */
	public static void drawFlatAlphaTriangle(float y1, float y2, float y3, float x1, float x2, float x3, float z1, float z2, float z3, int rgb) {
		renderer().drawFlatTriangle(y1, y2, y3, x1, x2, x3, z1, z2, z3, rgb);
	}

	public static void drawShadedTriangle(float y1, float y2, float y3, float x1, float x2, float x3, float z1, float z2, float z3, int hsl1, int hsl2, int hsl3) {
		renderer().drawTintedTriangle(y1, y2, y3, x1, x2, x3, z1, z2, z3, hsl1, hsl2, hsl3);
	}

	public static void drawShadedAlphaTriangle(float y1, float y2, float y3, float x1, float x2, float x3, float z1, float z2, float z3, int hsl1, int hsl2, int hsl3) {
		renderer().drawTintedTriangle(y1, y2, y3, x1, x2, x3, z1, z2, z3, hsl1, hsl2, hsl3);
	}

	/**
	 * The texture is mapped through three view-space points P, M and N (tx, ty, tz): P is texel
	 * (0, 0), M the far end of the u axis and N of the v axis. shade1..3 are lightness values.
	 */
	public static void drawTexturedTriangle(float y1, float y2, float y3, float x1, float x2, float x3, float z1, float z2, float z3, int shade1, int shade2, int shade3, int tx1, int tx2, int tx3, int ty1, int ty2, int ty3, int tz1, int tz2, int tz3, int texture) {
		renderer().drawTexturedTriangle(y1, y2, y3, x1, x2, x3, z1, z2, z3, shade1, shade2, shade3, tx1, tx2, tx3, ty1, ty2, ty3, tz1, tz2, tz3, texture);
	}

	/**
	 * Fills one triangle. mode 0 is flat (color is RGB), 1 gouraud (c1..c3 are packed HSL), 2
	 * textured (c1..c3 lightness, the texture mapped through P, M and N).
	 */
	static void fill(int mode, float y1, float y2, float y3, float x1, float x2, float x3, float z1, float z2, float z3, int c1, int c2, int c3, int px, int py, int pz, int mx, int my, int mz, int nx, int ny, int nz, int texture) {
		int[] pixels = targetPixels();
		Viewport viewport = state;
		if (pixels == null || viewport.width <= 0 || viewport.height <= 0) {
			return;
		}
		// Both weights are divided by area, so the sign cancels and either winding fills.
		float area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
		if (area == 0.0F) {
			return;
		}
		// floor and ceil cover partly touched pixels, and the test at each pixel centre decides.
		int minX = Math.max(0, (int) Math.floor(Math.min(x1, Math.min(x2, x3))));
		int maxX = Math.min(viewport.width - 1, (int) Math.ceil(Math.max(x1, Math.max(x2, x3))));
		int minY = Math.max(0, (int) Math.floor(Math.min(y1, Math.min(y2, y3))));
		int maxY = Math.min(viewport.height - 1, (int) Math.ceil(Math.max(y1, Math.max(y2, y3))));
		if (minX > maxX || minY > maxY) {
			return;
		}
		float[] depth = targetDepth();
		// Only the low byte counts; 0 means opaque.
		int alpha = viewport.alpha & 255;
		int[] texels = null;
		int size = 0;
		if (mode == 2) {
			if (viewport.listener != null) {
				texels = viewport.listener.rowsFor(texture);
			}
			if (texels == null) {
				// A texture that is not loaded yet is drawn as a plain shaded face.
				mode = 1;
			} else {
				// The & size - 1 wrap below needs a square texture whose side is a power of two.
				// For example, 16384 texels give 128.
				size = (int) Math.sqrt((double) texels.length);
			}
		}
		// Texture axes in view space; texel (u, v) is P + u (M - P) + v (N - P).
		float ax = mx - px, ay = my - py, az = mz - pz;
		float bx = nx - px, by = ny - py, bz = nz - pz;
		int centerX = viewport.halfWidth;
		int centerY = viewport.halfHeight;
		int zoom = viewport.scale;
		for (int y = minY; y <= maxY; y++) {
			float sy = (float) y + 0.5F;
			int row = viewport.buffer[y];
			for (int x = minX; x <= maxX; x++) {
				float sx = (float) x + 0.5F;
				float w1 = ((x2 - sx) * (y3 - sy) - (x3 - sx) * (y2 - sy)) / area;
				float w2 = ((x3 - sx) * (y1 - sy) - (x1 - sx) * (y3 - sy)) / area;
				float w3 = 1.0F - w1 - w2;
				// A weight of exactly 0 is allowed, so a centre lying on an edge is drawn.
				if (w1 < 0.0F || w2 < 0.0F || w3 < 0.0F) {
					continue;
				}
				int offset = row + x;
				if (offset < 0 || offset >= pixels.length) {
					continue;
				}
				float z = w1 * z1 + w2 * z2 + w3 * z3;
				// Equal depth still draws, so the later face wins a tie.
				if (depth != null && offset < depth.length && z < depth[offset]) {
					continue;
				}
				int color;
				if (mode == 0) {
					color = c1;
				} else if (mode == 1) {
					int hsl = (int) (w1 * (float) c1 + w2 * (float) c2 + w3 * (float) c3);
					// The mask keeps the index inside paletteColors.
					color = paletteColors[hsl & 0xffff];
				} else {
					// Solve u A + v B - t D = -P for the ray D through this pixel.
					float dx = (float) (x - centerX), dy = (float) (y - centerY), dz = (float) zoom;
					float det = ax * (by * -dz - -dy * bz) - bx * (ay * -dz - -dy * az) + -dx * (ay * bz - by * az);
					// A zero determinant means the ray runs parallel to the texture plane, so the
					// pixel is skipped.
					if (det == 0.0F) {
						continue;
					}
					float rx = -px, ry = -py, rz = -pz;
					float u = (rx * (by * -dz - -dy * bz) - bx * (ry * -dz - -dy * rz) + -dx * (ry * bz - by * rz)) / det;
					float v = (ax * (ry * -dz - -dy * rz) - rx * (ay * -dz - -dy * az) + -dx * (ay * rz - ry * az)) / det;
					// The mask wraps u and v, negative ones too. With size 64, u 1.25 gives 80 &
					// 63 = 16.
					int texel = texels[((int) (v * (float) size) & size - 1) * size + ((int) (u * (float) size) & size - 1)];
					// A texel of 0 leaves both the pixel and the depth untouched.
					if (texel == 0) {
						continue;
					}
					// Shade runs from 0 to 127 and 127 is near full. Channel 200 at shade 64 gives
					// 100.
					int shade = (int) (w1 * (float) c1 + w2 * (float) c2 + w3 * (float) c3) & 127;
					color = ((texel >> 16 & 255) * shade >> 7) << 16 | ((texel >> 8 & 255) * shade >> 7) << 8 | (texel & 255) * shade >> 7;
				}
				if (viewport.colorWriteMask != 0) {
					if (alpha != 0) {
						int keep = 256 - alpha;
						int under = pixels[offset];
						// Unlike blendPixel, alpha here weights the pixel underneath. At alpha 64
						// the new colour keeps 192/256.
						color = ((color & 0xff00ff) * keep + (under & 0xff00ff) * alpha & 0xff00ff00) + ((color & 0xff00) * keep + (under & 0xff00) * alpha & 0xff0000) >> 8;
					}
					pixels[offset] = color;
				}
				// The depth is written even when the colour is off or blended.
				if (depth != null && viewport.depthWriteMask != 0 && offset < depth.length) {
					depth[offset] = z;
				}
			}
		}
	}
}
