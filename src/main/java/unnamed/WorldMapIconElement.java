package unnamed;

/**
 * A world map area section of one 8x8 chunk. Its bytes: the lowest plane and the plane count
 * (bytes), the source region x and y (unsigned shorts) and chunk x and y (bytes), then the same
 * four for the map.
 */
public class WorldMapIconElement extends MapSection {

	@Override
	public void fillBuffer(ByteBuffer buffer, int guard) {
		int plane = readByte(buffer);
		int planes = readByte(buffer);
		// Region times 64 plus chunk times 8 gives a tile: region 50, chunk 3 gives 3224.
		int sourceX = readShort(buffer) << 6;
		int sourceY = readShort(buffer) << 6;
		sourceX += readByte(buffer) << 3;
		sourceY += readByte(buffer) << 3;
		int mapX = readShort(buffer) << 6;
		int mapY = readShort(buffer) << 6;
		mapX += readByte(buffer) << 3;
		mapY += readByte(buffer) << 3;
		// One chunk covers 8 by 8 tiles.
		setBlock(plane, planes, sourceX, sourceY, 8, 8, mapX, mapY);
	}
}
