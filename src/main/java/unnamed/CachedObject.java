package unnamed;

/**
 * The CachedObject that NamedEntry names.
 */
public class CachedObject {
}
