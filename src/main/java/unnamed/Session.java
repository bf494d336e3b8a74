package unnamed;

/**
 * The Session that ScriptOpcodes names. It holds two archives, which the client's shutdown
 * releases (ClientShutdown); each is null while it is not open.
 */
public class Session {
	static RequestGroup instance;
	static RequestGroup secondaryInstance;
}
