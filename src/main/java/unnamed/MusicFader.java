package unnamed;

/**
 * Changes the fade of the music already playing, in the order the song opcodes give it: fade-out
 * delay and duration, then fade-in delay and duration.
 */
public class MusicFader {
	/**
	 * Only the fade changes; songs and phase stay. MusicPlayer.step reads these fields each cycle,
	 * so a fade under way uses the new values from the next cycle.
	 */
	static void fade(int outDelay, int outDuration, int inDelay, int inDuration, int guard) {
		MusicPlayer.fadeOutDelay = outDelay;
		MusicPlayer.fadeOutDuration = outDuration;
		MusicPlayer.fadeInDelay = inDelay;
		MusicPlayer.fadeInDuration = inDuration;
	}
}
