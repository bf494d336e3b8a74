package unnamed;

import java.util.ArrayList;

/**
 * One tile of the 3D scene (CollisionMap.tiles[plane][x][y]): its ground and the locs standing on
 * it. The ground is triangles over nine points of the tile (its corners, edge middles and centre,
 * point gx + 3 * gz with gx, gz 0 to 2 from the west and south edges), each triangle with a packed
 * HSL colour per corner (colourA/B/C, -1 for a triangle not drawn); minimapColours holds the 4 by
 * 4 minimap pixels (packed HSL, -1 none), row by row from the north. The draw walk
 * (RenderUtil.updateVisibleTiles) marks a tile visible each frame: plane is read as plane *
 * 1390661409, objectCount (the scenery on the tile) as objectCount * -389646721.
 */
public class MapCell {
	int plane;
	final int level;
	final int x;
	final int y;
	boolean visible;
	boolean drawPending;
	int drawFlags;
	boolean hasObjects;
	int objectCount;
	/** The nine points' heights. */
	final int[] pointHeights = new int[9];
	int[] triangleA;
	int[] triangleB;
	int[] triangleC;
	int[] colourA;
	int[] colourB;
	int[] colourC;
	final int[] minimapColours = new int[16];
	/** The locs on this tile, in the order they were added; walls and decorations first when drawn. */
	final ArrayList<LocObject> locs = new ArrayList<>();

	MapCell(int level, int x, int y) {
		this.level = level;
		// Kept in the stored form the draw walk reads back as plane * 1390661409; level holds the
		// plain value.
		this.plane = level * 1248621793;
		this.x = x;
		this.y = y;
		// Every minimap pixel starts as none until a ground triangle covering it is built.
		java.util.Arrays.fill(minimapColours, -1);
	}

	/** Whether a wall decoration or ground decoration stands here. */
	boolean hasDecorations(short guard) {
		// Layer 1 is wall decorations (types 4 to 9) and layer 3 ground decorations (type 22), as
		// MapLoader.addLoc sets them.
		for (LocObject loc : locs) {
			if (loc.layer == 1 || loc.layer == 3) {
				return true;
			}
		}
		return false;
	}
}
