package unnamed;

/**
 * A count the cache keeps and Archive.clearCaches sets back to 0.
 */
public class CacheCounters {
	/**
	 * Static, so one count is shared by every cache rather than kept per cache.
	 */
	static int count;
}
