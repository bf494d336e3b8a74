package unnamed;

/**
 * Holds two archives; the client's shutdown releases them (ClientShutdown). Each is null while it
 * is not open.
 */
public class TextCache {
	/**
	 * Both are null from the start until assigned.
	 */
	static RequestGroup instance;
	static RequestGroup secondary;
}
