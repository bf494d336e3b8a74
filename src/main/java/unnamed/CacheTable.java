package unnamed;

/**
 * The CacheTable that InputUtil names.
 */
public class CacheTable {
}
