package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs asked for last, in play order, with the fade that goes with them: the current song
 * fades out over fadeOutDuration after fadeOutDelay, then the new ones fade in over
 * fadeInDuration after fadeInDelay.
 */
public class MusicPlayer {
	static List<Integer> songs = new ArrayList<>();
	static int fadeOutDelay;
	static int fadeOutDuration;
	static int fadeInDelay;
	static int fadeInDuration;

	/**
	 * Replaces the songs with songIds (a list of Integer) and sets the fade.
	 */
	static void playSongs(List songIds, int outDelay, int outDuration, int inDelay, int inDuration, byte guard) {
		songs = new ArrayList<>();
		for (Object id : songIds) {
			songs.add((Integer) id);
		}
		fadeOutDelay = outDelay;
		fadeOutDuration = outDuration;
		fadeInDelay = inDelay;
		fadeInDuration = inDuration;
	}

	static void stop() {
		songs = new ArrayList<>();
	}
}
