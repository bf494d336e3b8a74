package unnamed;

/**
 * Holds an archive; the client's shutdown releases it (ClientShutdown). Null while it is not
 * open.
 */
public class IntEntry {
	/**
	 * Static, so one archive is shared by the whole client.
	 */
	static RequestGroup instance;
	/** The sprite archive (archive 8), once the start has opened it; null before. */
	static Archive2 spriteArchive;
}
