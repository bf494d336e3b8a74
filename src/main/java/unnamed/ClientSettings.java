package unnamed;

/**
 * The client's setting that RecordComparator.lookupSetting reads (SETTINGS.getValue); 0 until
 * something sets it.
 */
public class ClientSettings {
	static final ClientSettings SETTINGS = new ClientSettings();
	int value;

	int getValue(int guard) {
		// The value is kept plain, not encoded.
		return this.value;
	}
}
