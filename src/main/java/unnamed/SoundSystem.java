package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound effects waiting to be played, each an id, a loop count and a delay. stopAll drops
 * them together with the music and the jingles.
 */
public class SoundSystem {
	final List<int[]> effects = new ArrayList<>();

	void play(int soundId, int loops, int delay, byte guard) {
		this.effects.add(new int[] {soundId, loops, delay});
	}

	static void stopAll(byte guard) {
		ObjectBuilder.soundPlayer.effects.clear();
		MusicPlayer.stop();
		JingleQueue.clear();
	}
}
