package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs asked for last, in play order, with the fade that goes with them: the current song
 * fades out over fadeOutDuration after fadeOutDelay, then the new ones fade in over
 * fadeInDuration after fadeInDelay (all in client cycles). update, once a cycle, plays the first
 * song on synth (a sink of SoundOutput's mixer), looping: a song is a standard MIDI file in the
 * song archive (6; group = song id, file 0), its instruments are in the instrument archive (15)
 * and their samples come through samples. The level is MusicMixer.volume times the fade.
 *
 * A jingle (JingleQueue's first, once its delay is over) plays once on the same synthesizer in
 * the song's place, at MusicMixer.volume: it is a standard MIDI file in the jingle archive (11;
 * group = jingle id, file 0). When it ends, the song starts again and fades in.
 */
public class MusicPlayer {
	static List<Integer> songs = new ArrayList<>();
	static int fadeOutDelay;
	static int fadeOutDuration;
	static int fadeInDelay;
	static int fadeInDuration;

	static MidiSynthesizer synth;
	static Archive2 songArchive;
	static Archive2 instrumentArchive;
	static EventDecoder samples;
	/** The song playing (-1 for none), and the one being loaded. */
	static int playing = -1;
	static MidiTrack loading;
	static int loadingId = -1;
	static Archive2 jingleArchive;
	/** The jingle loading or playing (null for none), and whether it has started. */
	static MidiTrack jingle;
	static boolean jingleStarted;
	/** Where the change of song is: FADING_OUT, LOADING, FADING_IN or STEADY; cycles into it. */
	static int phase;
	static int timer;
	/** The fade, 0 to 256. */
	static int fade = 256;
	static final int STEADY = 0;
	static final int FADING_OUT = 1;
	static final int LOADING = 2;
	static final int FADING_IN = 3;

	/**
	 * Replaces the songs with songIds (a list of Integer) and sets the fade.
	 */
	static void playSongs(List songIds, int outDelay, int outDuration, int inDelay, int inDuration, byte guard) {
		// Copied into a fresh list. An element that is not an Integer throws ClassCastException
		// before the fade is set.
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
		// An empty list makes step fade out the playing song and then stay silent.
		songs = new ArrayList<>();
	}

	/** Makes the synthesizer and hands it to the mixer. */
	static void start(Archive2 songs, Archive2 instruments, EventDecoder decoder) {
		songArchive = songs;
		instrumentArchive = instruments;
		samples = decoder;
		synth = new MidiSynthesizer(new Source());
		SoundOutput.mixer.addSink(synth);
	}

	/**
	 * Runs once a cycle: when the first song is not the one playing, fades the playing one out,
	 * loads the new one (over as many cycles as its instruments take) and fades it in.
	 */
	static void update(int guard) {
		// Before start there is no synthesizer, so update does nothing.
		if (synth == null) {
			return;
		}
		// The mixer's monitor keeps the sound thread out of the synthesizer while it changes.
		synchronized (SoundOutput.mixer) {
			step();
		}
	}

	static void step() {
		if (stepJingle()) {
			// A jingle plays at the full music level, without the song fade.
			synth.setVolume(MusicMixer.volume * 256 / 100, 0);
			return;
		}
		int wanted = songs.isEmpty() ? -1 : songs.get(0);
		// A new wanted song is not taken up during a fade-out or a load. LOADING reads wanted
		// every cycle, so the change applies there. During a fade-in, a change starts a new
		// fade-out.
		if (wanted != playing && phase != FADING_OUT && phase != LOADING) {
			// With nothing playing there is nothing to fade out, so the player goes straight to
			// loading.
			phase = playing == -1 ? LOADING : FADING_OUT;
			timer = 0;
		}
		timer++;
		if (phase == FADING_OUT) {
			// fade holds at 256 for fadeOutDelay cycles, then falls to 0. With delay 10 and
			// duration 20, timer 20 gives 128.
			fade = ramp(256, 0, timer - fadeOutDelay, fadeOutDuration);
			if (timer >= fadeOutDelay + fadeOutDuration) {
				synth.clearSequence();
				playing = -1;
				phase = LOADING;
				timer = 0;
			}
		} else if (phase == LOADING) {
			fade = 0;
			if (wanted == -1) {
				phase = STEADY;
			} else {
				if (loadingId != wanted) {
					byte[] data = songArchive.readFile(wanted, 0, 0);
					loading = data == null ? null : new MidiTrack(data);
					loadingId = wanted;
				}
				// loadTrack can take several cycles; the song starts only once it returns true.
				if (loading != null && synth.loadTrack(loading, instrumentArchive, samples)) {
					synth.setSequence(loading, true);
					playing = wanted;
					loading = null;
					loadingId = -1;
					phase = FADING_IN;
					timer = 0;
				}
			}
		} else if (phase == FADING_IN) {
			fade = ramp(0, 256, timer - fadeInDelay, fadeInDuration);
			if (timer >= fadeInDelay + fadeInDuration) {
				phase = STEADY;
			}
		}
		// With volume 50 and fade 128: 50 * 256 / 100 = 128, then 128 * 128 / 256 = 64.
		synth.setVolume(MusicMixer.volume * 256 / 100 * fade / 256, 0);
	}

	/**
	 * Counts the first queued jingle's delay down, then loads and starts it, and notices its end;
	 * true while one is loading or playing.
	 */
	static boolean stepJingle() {
		if (jingle == null) {
			int[] next = JingleQueue.pending.peekFirst();
			// next[1] is the remaining delay and drops by one on each check, so a delay of 3
			// starts the jingle on the fourth cycle.
			if (next == null || next[1]-- > 0) {
				return false;
			}
			JingleQueue.pending.removeFirst();
			byte[] data = jingleArchive.readFile(next[0], 0, 0);
			if (data == null) {
				return false;
			}
			jingle = new MidiTrack(data);
			jingleStarted = false;
		}
		if (!jingleStarted) {
			if (synth.loadTrack(jingle, instrumentArchive, samples)) {
				synth.setSequence(jingle, false);
				jingleStarted = true;
			}
			return true;
		}
		// The jingle keeps the synthesizer until all its events have played.
		if (synth.hasPendingEvents((byte) 0)) {
			return true;
		}
		jingle = null;
		// Clearing playing makes the next step load the wanted song again and fade it in.
		playing = -1;
		phase = STEADY;
		return false;
	}

	/** from, then to after duration cycles, in a straight line; from until at passes 0. */
	static int ramp(int from, int to, int at, int duration) {
		// When duration is 0 and at is above 0, this returns to, so there is no division by zero.
		if (at <= 0) {
			return from;
		}
		if (at >= duration) {
			return to;
		}
		// ramp(0, 256, 5, 20) gives 64.
		return from + (to - from) * at / duration;
	}
}
