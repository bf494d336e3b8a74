package unnamed;

/**
 * Holds an archive; the client's shutdown releases it (ClientShutdown). Null while it is not
 * open.
 */
public class StreamCounter {
	static RequestGroup instance;
	/** How many links store holds (script ops 211, 212 and 216 push it). */
	static int count(ComponentLinks store, int guard) {
		return store.links.size();
	}
}
