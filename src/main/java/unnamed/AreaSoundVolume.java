package unnamed;

/**
 * Reads the area sound volume option (0 to 100) from the settings in use.
 */
public class AreaSoundVolume {
	static int get(byte guard) {
		// Mute is ignored here; AreaSoundMixer.volume is the one that drops to 0.
		return Settings.current.areaSoundVolume;
	}
}
