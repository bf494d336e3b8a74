package unnamed;

/**
 * Reads a packed map-region tile (RegionMap.tiles; TerrainData gives the layout).
 */
public class Flags2 {
	/**
	 * The zone y of a packed region tile.
	 */
	static int extractFlags(int tile, int guard) {
		return tile & 0x7ff;
	}
}
