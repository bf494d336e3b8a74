package unnamed;

/**
 * Fills the square of one world map tile with its overlay shape: the part of the square the shape
 * covers takes the overlay colour, the rest the underlay colour (nothing where that is 0). A
 * shape is turned a quarter clockwise for each step of rotation. Shapes: 1 a half cut on the
 * diagonal, 2 a small corner, 3 all but a small corner, 4 a half cut across the middle, 5 a
 * stripe along one side; any other a half cut on the diagonal.
 */
public class TileShapes {

	static boolean covers(int shape, float u, float v) {
		switch (shape) {
			case 2:
				return u + v < 0.5F;
			case 3:
				return u + v > 0.5F;
			case 4:
				return v < 0.5F;
			case 5:
				return u < 0.25F;
			default:
				return u + v < 1.0F;
		}
	}

	/**
	 * Fills width by height pixels at x, y of the raster (RasterBase).
	 */
	void fillTile(int x, int y, int underColor, int overColor, int width, int height, byte shape, byte rotation, int guard) {
		for (int py = 0; py < height; py++) {
			int rasterY = y + py;
			// Rows and columns off the raster are skipped, so a tile may lie partly outside it.
			if (rasterY < 0 || rasterY >= RasterBase.height) {
				continue;
			}
			for (int px = 0; px < width; px++) {
				int rasterX = x + px;
				if (rasterX < 0 || rasterX >= RasterBase.width) {
					continue;
				}
				// Pixel centres scaled to 0-1; v is flipped so it grows upward.
				float u = (px + 0.5F) / width;
				float v = 1.0F - (py + 0.5F) / height;
				// Each turn maps (u, v) to (1 - v, u): (0.2, 0.9) becomes (0.1, 0.2). rotation & 3
				// allows at most three turns.
				for (int turn = 0; turn < (rotation & 3); turn++) {
					float t = u;
					u = 1.0F - v;
					v = t;
				}
				int color = covers(shape, u, v) ? overColor : underColor;
				// A colour of 0 draws nothing and leaves the raster's pixel as it was.
				if (color != 0) {
					RasterBase.pixels[rasterX + rasterY * RasterBase.width] = color;
				}
			}
		}
	}
}
