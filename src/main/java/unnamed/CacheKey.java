package unnamed;

/**
 * The CacheKey that ActionMenuHandler, BitReader, BoundsMath, Bzip2State and others name.
 */
public class CacheKey {
}
