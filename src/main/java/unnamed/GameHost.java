package unnamed;

/**
 * The running client as the program that loads it sees it: set once when the client starts.
 * Files that reach the client through the host use instance (and its getCallbacks()).
 */
public class GameHost {
	public static client instance;

	/**
	 * True on the client's own thread, and on any thread while no client thread runs (as in
	 * tests and tools).
	 */
	static boolean isClientThread() {
		// A null instance or a null thread means no client thread is running, so any caller
		// passes.
		return instance == null || instance.thread == null || Thread.currentThread() == instance.thread;
	}
}
