/*
 * Builds song, instrument and effect archives from the server's cache parts, loads song 0 into a
 * MIDI synthesizer and mixes one second of sound. It then checks pitch by counting zero crossings
 * in two quarter-second windows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;
import server.SoundFiles;

class MusicTest {
	@TempDir
	Path folder;

	@Test
	void standInSongPlaysItsNotesThroughTheMixer() throws Exception {
		CacheBuilder cache = CacheParts.build();
		Archive2 songs = RequestGroupTest.archive(folder.resolve("songs"), cache, 6, 0);
		Archive2 instruments = RequestGroupTest.archive(folder.resolve("instruments"), cache, 15, 0);
		Archive2 effects = RequestGroupTest.archive(folder.resolve("effects"), cache, 4, 0, SoundFiles.INSTRUMENT_SAMPLE);
		Config.sampleRate = 22050 * -411122787;
		MidiSynthesizer synth = new MidiSynthesizer(new Source());
		MidiTrack song = new MidiTrack(songs.readFile(0, 0, 0));
		// The track has to load its instruments from these archives before its sequence is set.
		assertTrue(synth.loadTrack(song, instruments, new EventDecoder(effects, null)));
		synth.setSequence(song, true);
		EventMixer mixer = new EventMixer();
		mixer.addSink(synth);
		// Two ints per frame, and 22050 frames make one second.
		int[] frames = new int[2 * 22050];
		// Blocks of at most 256 frames: 86 full blocks reach 22016, and the last block holds the
		// remaining 34.
		for (int block = 0; block < 22050; block += 256) {
			mixer.mixBlock(frames, block, Math.min(256, 22050 - block));
		}
		// The tune's first and fourth notes (an eighth, a quarter second, each) are an octave
		// apart over the same bass: the fourth crosses zero about twice as often.
		int first = crossings(frames, 0, 5512);
		// 5512 frames is a quarter second at 22050, so this window covers the fourth note.
		int fourth = crossings(frames, 3 * 5512, 4 * 5512);
		assertTrue(first > 100, "the first note sounds");
		assertTrue(fourth > first * 3 / 2, "the fourth note is higher");
	}

	/**
	 * Counts sign changes between the first samples of neighbouring frames in [from, to); a zero
	 * sample counts as non-negative.
	 */
	static int crossings(int[] frames, int from, int to) {
		int count = 0;
		for (int i = from + 1; i < to; i++) {
			if (frames[2 * i - 2] < 0 != frames[2 * i] < 0) {
				count++;
			}
		}
		return count;
	}
}
