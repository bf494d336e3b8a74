package unnamed;

/**
 * A file of group 72 (NamedEntry.loadCachedObject), kept in cache by its id: its id and its bytes.
 */
public class CachedObject {
	static final LruCache cache = new LruCache(64);
	final int id;
	final byte[] data;

	CachedObject(ByteBuffer buffer, int id) {
		this.id = id;
		// Keeps the buffer's whole array from index 0, whatever the buffer's position is.
		this.data = buffer.data;
	}
}
