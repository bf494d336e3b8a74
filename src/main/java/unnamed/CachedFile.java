package unnamed;

/**
 * An entry of archive group 32 as BufferedOutput.loadFromArchive loads it, kept in cache by id.
 */
public class CachedFile {
	/** The entries of group 32 loaded so far, by id. */
	static LruCache cache = new LruCache(64);

	/** The entry's bytes as the archive holds them. */
	final byte[] data;

	CachedFile(ByteBuffer buffer) {
		this.data = buffer.data;
	}
}
