package unnamed;

/**
 * The client's version, read as version * -1529735849.
 */
public class ClientGlobals {
	static int version;
	/** Where the interfaces' assets are loaded from (StateNode.createWidget). */
	static final ContextHolder settings = new ContextHolder();

	static {
		// The interfaces' assets come from archive index 8.
		settings.archiveIndex = 8;
	}
}
