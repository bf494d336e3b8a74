package unnamed;

/**
 * Heights of a world view's ground (Scene.world); also the colours sent with a player's overhead
 * text (unpack).
 */
public class ByteUtil {

	/**
	 * The ground's height at (x, y) in world units (128 to a tile) on the given level, between the
	 * heights of the tile's four corners (negative is up). A tile that carries the bridge flag takes
	 * the heights of the level above. 0 off the ground or where the view has none.
	 */
	static int getTileHeight(Scene scene, int x, int y, int plane, byte guard) {
		// There are 128 world units to a tile, so x 300 is tile 2 at fine offset 44.
		int tileX = x >> 7;
		int tileY = y >> 7;
		CollisionMap ground = scene.world;
		if (ground == null || !ground.inBounds(0, tileX, tileY)) {
			return 0;
		}
		int level = plane;
		// The bridge flag (bit 2) in level 1's flags moves the lookup up one level, but never
		// above level 3.
		if (level < 3 && tileX < scene.tileFlags[1].length && tileY < scene.tileFlags[1][tileX].length
				&& (scene.tileFlags[1][tileX][tileY] & 2) != 0) {
			level++;
		}
		// The raised level is checked again, as it may fall outside the ground's bounds.
		if (!ground.inBounds(level, tileX, tileY)) {
			return 0;
		}
		int[][] heights = ground.tileHeights[level];
		int fineX = x & 127;
		int fineY = y & 127;
		// The blend runs along x for the south and north edges, then along y. The addition happens
		// before the shift: heights 0 and 128 at fineX 32 give 4096 >> 7 = 32.
		int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
		return south * (128 - fineY) + north * fineY >> 7;
	}

	/**
	 * The colours of an overhead text's characters from the bytes sent with it (null for none):
	 * byte i gives character i a hue, 256 to a turn, at full saturation and brightness, as RGB.
	 */
	static int[] unpack(byte[] data, byte guard) {
		if (data == null) {
			return null;
		}
		int[] colors = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			// & 0xffffff drops the alpha byte HSBtoRGB sets. For example, byte 128 is hue 0.5,
			// which gives 0x00ffff.
			colors[i] = java.awt.Color.HSBtoRGB((data[i] & 0xff) / 256.0F, 1.0F, 1.0F) & 0xffffff;
		}
		return colors;
	}
}
