package unnamed;

/**
 * Holds the flag script op 6500 reports (isEnabled).
 */
public class LocationConstants {
	/** The setting script op 6500 reports. */
	static boolean enabled;

	static boolean isEnabled(int guard) {
		return enabled;
	}
}
