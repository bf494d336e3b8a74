package unnamed;

/**
 * The Cache that Archive, AssetCache, ClientShutdown, ComponentFactory and others name.
 */
public class Cache {
}
