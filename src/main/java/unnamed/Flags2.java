package unnamed;

/**
 * Reads a packed map-region tile (RegionMap.tiles; TerrainData gives the layout).
 */
public class Flags2 {
	/** The chat message kind whose message carries the extra byte (ColorPalette.createMessage). */
	static ValueReader settings = ChatType.TARGETED;

	/**
	 * The zone y of a packed region tile.
	 */
	static int extractFlags(int tile, int guard) {
		// The low 11 bits, so 0 to 2047; e.g. 0x1805 gives 5.
		return tile & 0x7ff;
	}
}
