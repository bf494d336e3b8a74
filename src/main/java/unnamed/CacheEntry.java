package unnamed;

/**
 * The CacheEntry that ArchiveCache, CacheNode, FontStyle and RecordTable name.
 */
public class CacheEntry {
}
