package unnamed;

/**
 * A world map area section of a block of regions. Its bytes: the lowest plane and the plane count
 * (bytes), the first and last source region (unsigned shorts: first x, first y, last x, last y),
 * then the map region x and y the block starts at (unsigned shorts).
 */
public class Handle extends MapSection {

	/**
	 * Checks the element's state. A Handle carries no state of its own, so nothing can be wrong.
	 */
	void validate() {
	}

	@Override
	public void fillBuffer(ByteBuffer buffer, int guard) {
		// Fields must be read in this order, as each read moves the buffer on.
		int plane = readByte(buffer);
		int planes = readByte(buffer);
		int firstX = readShort(buffer);
		int firstY = readShort(buffer);
		int lastX = readShort(buffer);
		int lastY = readShort(buffer);
		int mapX = readShort(buffer);
		int mapY = readShort(buffer);
		// The << 6 turns regions into tiles: first x 50 and last x 51 are 2 regions, 128 tiles
		// wide.
		setBlock(plane, planes, firstX << 6, firstY << 6, lastX - firstX + 1 << 6, lastY - firstY + 1 << 6, mapX << 6, mapY << 6);
	}
}
