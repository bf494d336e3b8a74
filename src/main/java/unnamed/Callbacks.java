package unnamed;

/**
 * What the client hands to the program that loads it: the events it posts (post at once,
 * postDeferred for the host to take after the current cycle), errors, and the hook called where
 * the host may draw above the overheads. The host implements it; client.getCallbacks() gives it.
 */
public interface Callbacks {
	void post(Object event);

	/**
	 * The host takes these after the current cycle, not while it runs.
	 */
	void postDeferred(Object event);

	void error(String message, Throwable error);

	void drawAboveOverheads();
}
