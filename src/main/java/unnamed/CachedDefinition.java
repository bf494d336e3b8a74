package unnamed;

/**
 * A definition of config group 13 (VorbisDecoder.loadCached), kept by id in definitionCache. No
 * file reads its fields, so it holds its id and its bytes undecoded.
 */
public class CachedDefinition {
	static final LruCache definitionCache = new LruCache(64);

	int id;
	ByteBuffer buffer;

	/**
	 * Keeps the buffer it is given, at its given position; its bytes are not decoded here.
	 */
	CachedDefinition(ByteBuffer buffer, int id) {
		this.buffer = buffer;
		this.id = id;
	}
}
