package unnamed;

/**
 * Holds a frame count, a slot count and whether the setting is on. readSetting reads the
 * username the client's settings remember.
 */
public class ConfigLookup {

	/**
	 * Held scaled: read it as frameCount * -1250316135.
	 */
	int frameCount;

	/**
	 * A slot count, read as slotCount * 1095114165 (a writer stores v * -1692555107).
	 */
	int slotCount;

	/** Whether the setting is on. */
	boolean enabled;

	/**
	 * The username the settings remember for the login screen, or null when they hold none.
	 */
	static String readSetting(Settings settings, byte guard) {
		// settings must not be null.
		return settings.rememberedUsername;
	}

	/**
	 * Checks that the slot count is not negative; an IllegalStateException otherwise.
	 */
	void check() {
		// The field is decoded before the test; a raw 0 reads 0 and passes.
		if (1095114165 * this.slotCount < 0) {
			throw new IllegalStateException();
		}
	}
}
