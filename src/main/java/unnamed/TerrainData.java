package unnamed;

/**
 * Reads a packed map-region tile (RegionMap.tiles): bits 0-10 hold the zone y, bits 11-21 the zone
 * x, in zones of 8 tiles. 11 bits keep a zone's region (zone >> 3) within the 0-255 that
 * RegionMap.pack allows for its low part.
 */
public class TerrainData {
	/**
	 * The zone x of a packed region tile.
	 */
	static int unpackBits(int tile, int guard) {
		// Shift past the 11 bits of zone y, then keep 11 bits: (5 << 11) | 9 gives 5.
		return tile >> 11 & 0x7ff;
	}
}
