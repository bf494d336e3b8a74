package unnamed;

/**
 * The shade masks of tile shapes: shadeMasks[shape][rotation] holds size * size bytes, -1 where the
 * shape covers the pixel and 0 elsewhere. HitType.buildShadeTables fills shape 1.
 */
public class TileShadeMasks {
	/** The side of a tile in pixels, read as size * 1966526081 (stored as v * -423923327). */
	final int size;

	/** The masks by shape, then by rotation (four each). */
	final byte[][][] shadeMasks;

	TileShadeMasks(int size, int shapes) {
		// Stored through a multiplier; read as size * 1966526081.
		this.size = size * -423923327;
		// Each rotation's mask stays null until it is filled.
		this.shadeMasks = new byte[shapes][4][];
	}
}
