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
	 * The locs standing on the ground, by layer (0 to 3, read by lookupA to lookupD), plane, x and
	 * y (locKey): each one's tag (ObjectCacheDecoder.packKey; 0 means none) and its flags (shape in
	 * bits 0 to 4, rotation in bits 6 and 7). A tile layer with no loc has no entry.
	 */
	final java.util.HashMap<Integer, long[]> locs = new java.util.HashMap<>();

	static int locKey(int layer, int plane, int x, int y) {
		return layer << 30 | (plane & 3) << 28 | (x & 0x3fff) << 14 | y & 0x3fff;
	}

	long locTag(int layer, int plane, int x, int y) {
		long[] loc = this.locs.get(locKey(layer, plane, x, y));
		return loc == null ? 0L : loc[0];
	}

	/** The tag of the loc in layer 0 of the tile, 0 for none; lookupB to lookupD read layers 1 to 3. */
	long lookupA(int plane, int x, int y) {
		return this.locTag(0, plane, x, y);
	}

	long lookupB(int plane, int x, int y) {
		return this.locTag(1, plane, x, y);
	}

	long lookupC(int plane, int x, int y) {
		return this.locTag(2, plane, x, y);
	}

	long lookupD(int plane, int x, int y) {
		return this.locTag(3, plane, x, y);
	}

	/**
	 * The flags of the loc on the tile whose tag is tag, in whichever layer it stands; 0 when no
	 * loc there carries it.
	 */
	static int decodeFlags(CollisionMap map, int plane, int x, int y, long tag) {
		for (int layer = 0; layer < 4; layer++) {
			long[] loc = map.locs.get(locKey(layer, plane, x, y));
			if (loc != null && loc[0] == tag) {
				return (int) loc[1];
			}
		}
		return 0;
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
