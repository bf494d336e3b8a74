package unnamed;

/**
 * The types of public chat message by id (MapCoords, looked up with DefinitionLoader.forId).
 *
 * Also: A world map area section of a block of chunks within one region. Its bytes: the lowest plane
 * and the plane count (bytes), the source region x and y (unsigned shorts), its first and last
 * chunk x and y (bytes: first x, first y, last x, last y), then the map region x and y (unsigned
 * shorts) and the chunk x and y the block starts at there (bytes).
 */
public class PrefixTableSource extends MapSection {
	/** The types known, in id order; the first, 0, is plain chat with no icon. */
	static final MapCoords[] types = {new MapCoords(0)};

	/**
	 * Every call returns the same shared array, so a change made by any caller is seen by all.
	 */
	static MapCoords[] getValues(byte guard) {
		return types;
	}

	@Override
	public void fillBuffer(ByteBuffer buffer, int guard) {
		int plane = readByte(buffer);
		int planes = readByte(buffer);
		// Shifting the region number left by 6 gives its corner tile, and a chunk number shifted
		// left by 3 gives tiles. Region x 50 with first chunk x 3 starts at 50 * 64 + 3 * 8 =
		// 3224.
		int regionX = readShort(buffer) << 6;
		int regionY = readShort(buffer) << 6;
		int firstX = readByte(buffer);
		int firstY = readByte(buffer);
		int lastX = readByte(buffer);
		int lastY = readByte(buffer);
		int mapX = readShort(buffer) << 6;
		int mapY = readShort(buffer) << 6;
		mapX += readByte(buffer) << 3;
		mapY += readByte(buffer) << 3;
		// The shift binds after the sum, so the size is (last - first + 1) chunks of 8 tiles:
		// chunks 2 to 4 give 24.
		setBlock(plane, planes, regionX + (firstX << 3), regionY + (firstY << 3), lastX - firstX + 1 << 3, lastY - firstY + 1 << 3, mapX, mapY);
	}
}
