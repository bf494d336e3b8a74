package unnamed;

/**
 * The ProtocolSource that LabelWidget names.
 */
public class ProtocolSource {
	/** The protocols the source offers: none. */
	String[] getSupportedProtocols() {
		// Each call returns a new empty array, never null, so callers can loop over it without a
		// check.
		return new String[0];
	}
}
