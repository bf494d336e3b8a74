package unnamed;

/**
 * The ResourceCache that ArchiveCache, ClientShutdown and MapRegionRenderer name.
 */
public class ResourceCache {
}
