package unnamed;

/**
 * The open disk cache's shared data file, in which every archive's SectorStore keeps its
 * sectors. Null when no cache folder could be opened; archives then load from the network only.
 */
public class Settings2 {
	static BufferedFile dataFile;
	/** The file SlotState.sendPacket writes a 24-byte header to; null while none is open. */
	static BufferedFile headerFile;
}
