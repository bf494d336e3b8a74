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
		// Shifting by 6 turns region coordinates into tiles. Region 50 is tile 3200, and the block
		// covers one 64 by 64 region.
		setBlock(plane, planes, sourceX << 6, sourceY << 6, 64, 64, mapX << 6, mapY << 6);
	}

	/**
	 * Reads file of group from archive into the sprite tables (RecordComparator2.loadTables); false
	 * when the archive does not hold it.
	 */
	static boolean checkArchive(Archive2 archive, int group, int file, byte guard) {
		byte[] data = archive.getFile(group, file, 0);
		// A group that has not arrived also gives null; getFile has then requested it.
		if (data == null) {
			return false;
		}
		RecordComparator2.loadTables(data, -1108124092);
		return true;
	}
}
