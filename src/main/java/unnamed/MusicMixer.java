package unnamed;

/**
 * The level (0 to 100) the music is mixed at: the music volume option, or 0 while sound is
 * muted. applyVolume takes it from the settings in use, so a script stores the option first.
 */
public class MusicMixer {
	static int volume = 100;

	static void applyVolume(int guard) {
		// Muting overrides the option. MusicPlayer scales the synthesizer volume by this value.
		volume = Settings.current.soundMuted ? 0 : Settings.current.musicVolume;
	}
}
