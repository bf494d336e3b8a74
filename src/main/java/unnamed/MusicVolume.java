package unnamed;

/**
 * Reads the music volume option (0 to 100) from the settings in use.
 */
public class MusicVolume {
	static int get(byte guard) {
		// This is the raw option. MusicMixer.volume is what is heard, and it is 0 while muted.
		return Settings.current.musicVolume;
	}
}
