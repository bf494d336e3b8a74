package unnamed;

/**
 * The 3D scene's ground: tileHeights[plane][x][z] holds the height of each tile corner (negative
 * is up; one corner more than tiles each way), and (maxX, maxY) is the camera's position in world
 * units (128 to a tile).
 */
public class CollisionMap {
	int[][][] tileHeights;
	int maxX;
	int maxY;

	/**
	 * Makes flat ground of planes planes, width by length tiles, at the given height.
	 */
	void initBounds(int planes, int width, int length, int height) {
		this.tileHeights = new int[planes][width + 1][length + 1];
		for (int[][] plane : this.tileHeights) {
			for (int[] row : plane) {
				java.util.Arrays.fill(row, height);
			}
		}
	}

	boolean inBounds(int plane, int tileX, int tileY) {
		return this.tileHeights != null && plane >= 0 && plane < this.tileHeights.length && tileX >= 0
				&& tileX < this.tileHeights[plane].length - 1 && tileY >= 0 && tileY < this.tileHeights[plane][tileX].length - 1;
	}

	/**
	 * False when the world point lies under the ground of plane 0 at its tile's corner, where the
	 * ground hides it; a point off the ground is never hidden.
	 */
	boolean isWalkable(int x, int y, int z) {
		int tileX = x >> 7;
		int tileY = z >> 7;
		if (!this.inBounds(0, tileX, tileY)) {
			return true;
		}
		return y <= this.tileHeights[0][tileX][tileY];
	}
}
