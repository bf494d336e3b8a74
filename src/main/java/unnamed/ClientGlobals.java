package unnamed;

/**
 * The client's version, read as version * -1529735849.
 */
public class ClientGlobals {
	static int version;
}
