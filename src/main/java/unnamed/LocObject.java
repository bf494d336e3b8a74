package unnamed;

/**
 * A loc placed in the scene: its type id, placement type (0 to 3 walls, 10 and 11 scenery, 22 a
 * ground decoration) and rotation (0 west, 1 north, 2 east, 3 south), the tile it stands on (its
 * south-west one) and its size there, the layer it takes on the tile (0 wall, 1 wall decoration,
 * 2 scenery, 3 ground decoration), its tag (as ObjectCacheDecoder.packKey lays one out), and what
 * draws it: its model, fitted to the ground, at (worldX, height, worldZ) in scene units.
 */
public class LocObject {
	int id;
	int type;
	int rotation;
	/**
	 * plane is the level; layer is the loc's slot on the tile.
	 */
	int plane;
	int x;
	int y;
	int sizeX;
	int sizeY;
	int layer;
	long tag;
	Renderable2 model;
	int worldX;
	int worldZ;
	int height;
}
