package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sound effects waiting to be played, each an id, a loop count and a delay (in client
 * cycles). update starts those due: the effect (group id of archive, file 0: synthesized tones)
 * is synthesized and mixed into SoundOutput at the sound effect volume. stopAll drops them
 * together with the music and the jingles.
 */
public class SoundSystem {
	/** The sound effects archive (4). */
	static Archive2 archive;

	final List<int[]> effects = new ArrayList<>();

	void play(int soundId, int loops, int delay, byte guard) {
		this.effects.add(new int[] {soundId, loops, delay});
	}

	static void stopAll(byte guard) {
		ObjectBuilder.soundPlayer.effects.clear();
		MusicPlayer.stop();
		JingleQueue.clear();
	}

	/**
	 * Runs once a cycle: counts the delays down and starts the effects whose delay is over. An
	 * effect that is not in the archive, or comes while the volume is 0, is dropped.
	 */
	void update(int guard) {
		for (Iterator<int[]> it = effects.iterator(); it.hasNext();) {
			int[] effect = it.next();
			if (effect[2]-- > 0) {
				continue;
			}
			it.remove();
			if (archive == null || SoundEffectMixer.volume == 0) {
				continue;
			}
			SoundEffect sound = SoundEffect.loadSoundA(archive, effect[0], 0);
			if (sound == null) {
				continue;
			}
			Animation stream = Animation.create(sound.toSamples(), 100, SoundEffectMixer.volume * 256 / 100);
			if (stream == null) {
				continue;
			}
			if (effect[1] > 1) {
				stream.setLoopCount(effect[1] - 1);
			}
			SoundOutput.mixer.addSink(stream);
		}
	}
}
