package unnamed;

/**
 * The open disk cache's index files, one per archive id, each beside Settings2.dataFile; and the
 * table entries decoded so far, which resetAll drops.
 */
public class Tables {
	static BufferedFile[] indexFiles;
	/** The table entries decoded so far, by id. */
	static LruCache entries = new LruCache(64);

	static void resetAll(int guard) {
		LruCache.clear(entries);
	}
}
