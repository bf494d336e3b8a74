package unnamed;

/**
 * The LruCache that CacheManager, ClientShutdown, ColourDefinition, ConfigDefinition and others name.
 */
public class LruCache {
}
