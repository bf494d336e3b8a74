package unnamed;

/**
 * The Constants2 that CollisionUtil, DefinitionLoader, MapElement, NpcDefinition and others name.
 */
public class Constants2 {

	/**
	 * The definitions DefinitionLoader.loadDefinition has decoded, by id.
	 */
	static final LruCache cache = new LruCache(64);
}
