package unnamed;

/**
 * Reads the sound effect volume option (0 to 100) from the settings in use.
 */
public class SoundEffectVolume {
	static int get(int guard) {
		return Settings.current.soundEffectVolume;
	}
}
