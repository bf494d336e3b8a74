package unnamed;

/**
 * The PathStep that ActionMenuHandler, AssetCache, CacheNode, HashedNameEntry and others name.
 */
public class PathStep {
}
