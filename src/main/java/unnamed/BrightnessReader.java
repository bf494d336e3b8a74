package unnamed;

/**
 * Reads the brightness option (0 to 100) from the settings in use.
 */
public class BrightnessReader {
	static int getBrightness(int guard) {
		// Returns the value as setBrightness last stored it.
		return Settings.current.brightness;
	}
}
