package unnamed;

/**
 * The CacheFile that ArchiveCache names.
 */
public class CacheFile {
}
