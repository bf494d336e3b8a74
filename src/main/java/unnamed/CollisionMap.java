package unnamed;

/**
 * The 3D scene's ground: tileHeights[plane][x][z] holds the height of each tile corner (negative
 * is up; one corner more than tiles each way), and (maxX, maxY) is the camera's position in world
 * units (128 to a tile). placed lists the renderables placed on it (addEntity).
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

	/**
	 * One renderable placed on the ground for a frame: its plane, position (x, y, z), size,
	 * orientation, tag and flag as given to addEntity.
	 */
	static final class Placement {
		final int plane;
		final int x;
		final int y;
		final int z;
		final int size;
		final Renderable2 entity;
		final int orientation;
		final long tag;
		final boolean flag;

		Placement(int plane, int x, int y, int z, int size, Renderable2 entity, int orientation, long tag, boolean flag) {
			this.plane = plane;
			this.x = x;
			this.y = y;
			this.z = z;
			this.size = size;
			this.entity = entity;
			this.orientation = orientation;
			this.tag = tag;
			this.flag = flag;
		}
	}

	/**
	 * The renderables placed on this ground, in the order they were placed. Placements are per
	 * frame: whatever draws the frame must clear the list.
	 */
	final java.util.ArrayList<Placement> placed = new java.util.ArrayList<>();

	/**
	 * Places entity on map for drawing.
	 */
	static void addEntity(CollisionMap map, int plane, int x, int y, int z, int size, Renderable2 entity, int orientation, long tag, boolean flag) {
		map.placed.add(new Placement(plane, x, y, z, size, entity, orientation, tag, flag));
	}

	/**
	 * The entity picked on this map, by id (-1 for none), with what it stands for;
	 * ModelTransform.clearEntity clears both.
	 */
	int selectedId = -1;
	Object selection;

	/**
	 * Drops the ground and the pick.
	 */
	void release() {
		this.tileHeights = null;
		this.selectedId = -1;
		this.selection = null;
	}
}
