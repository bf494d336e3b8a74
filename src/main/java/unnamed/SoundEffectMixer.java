package unnamed;

/**
 * The level (0 to 100) sound effects are mixed at: the sound effect volume option, or 0 while
 * sound is muted. applyVolume takes it from the settings in use.
 */
public class SoundEffectMixer {
	static int volume = 100;

	static void applyVolume(int guard) {
		volume = Settings.current.soundMuted ? 0 : Settings.current.soundEffectVolume;
	}
}
