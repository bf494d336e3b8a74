package unnamed;

/**
 * A world map area section of one whole region. Its bytes: the lowest plane and the plane count
 * (bytes), the source region x and y, then the map region x and y (unsigned shorts).
 */
public class ArchiveCheck extends MapSection {

	@Override
	public void fillBuffer(ByteBuffer buffer, int guard) {
		int plane = readByte(buffer);
		int planes = readByte(buffer);
		int sourceX = readShort(buffer);
		int sourceY = readShort(buffer);
		int mapX = readShort(buffer);
		int mapY = readShort(buffer);
		setBlock(plane, planes, sourceX << 6, sourceY << 6, 64, 64, mapX << 6, mapY << 6);
	}
}
