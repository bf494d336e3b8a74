package unnamed;

/**
 * The LookupTable that AbstractEntry, BoundsSync, CacheNode, ComponentFactory and others name.
 */
public class LookupTable {
}
