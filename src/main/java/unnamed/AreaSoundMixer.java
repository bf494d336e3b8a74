package unnamed;

/**
 * The level (0 to 100) area sounds are mixed at: the area sound volume option, or 0 while sound
 * is muted. applyVolume takes it from the settings in use.
 */
public class AreaSoundMixer {
	static int volume = 100;

	static void applyVolume(byte guard) {
		// This must run again after the mute or volume option changes.
		volume = Settings.current.soundMuted ? 0 : Settings.current.areaSoundVolume;
	}
}
