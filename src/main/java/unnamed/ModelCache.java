package unnamed;

/**
 * Holds an archive; the client's shutdown releases it (ClientShutdown). Null while it is not
 * open.
 */
public class ModelCache {
	/**
	 * Null until the archive is opened and again once shutdown releases it.
	 */
	static RequestGroup instance;
}
