package unnamed;

/**
 * A definition of group 3 as DefinitionLoader.loadDefinition loads it, kept in cache by id (its
 * bytes, in data). CollisionUtil, MapElement, NpcDefinition and others name it too.
 */
public class Constants2 {

	/**
	 * The definitions DefinitionLoader.loadDefinition has decoded, by id.
	 */
	static final LruCache cache = new LruCache(64);

	/** The definition's bytes as file id of group 3 holds them (DefinitionLoader). */
	byte[] data;

	Constants2(ByteBuffer buffer) {
		this.data = buffer.data;
	}

	/** The entry id of index, or null (-1 is none). */
	static Object resolve(java.util.Map<Integer, ?> index, int id, int guard) {
		return index.get(id);
	}
}
