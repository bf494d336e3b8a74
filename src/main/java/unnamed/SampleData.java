package unnamed;

/**
 * The SampleData that AmbientSoundEntity, AssetCache, CacheNode, MapShape and others name.
 */
public class SampleData {
	/** Read by MapShape.hasFlag. */
	boolean flag;
}
