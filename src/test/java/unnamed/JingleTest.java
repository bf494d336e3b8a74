/*
 * Drives MusicPlayer through a queued jingle: a cache built from prepared parts supplies the
 * jingle, song, instrument and sample archives, a song is started and forced to its steady phase,
 * then playJingle queues a jingle. Updates start it after its delay, mixing through the
 * synthesizer plays it out, and later updates return to the song and fade it in.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;
import server.SoundFiles;

class JingleTest {
	@TempDir
	Path folder;

	@Test
	void queuedJinglePlaysOnceAfterItsDelayThenTheSongComesBack() throws Exception {
		// Each archive gets its own folder under the temporary directory, all backed by the same
		// built cache.
		CacheBuilder cache = CacheParts.build();
		MusicPlayer.jingleArchive = RequestGroupTest.archive(folder.resolve("jingles"), cache, 11, 0);
		MusicPlayer.songArchive = RequestGroupTest.archive(folder.resolve("songs"), cache, 6, 0);
		MusicPlayer.instrumentArchive = RequestGroupTest.archive(folder.resolve("instruments"), cache, 15, 0);
		MusicPlayer.samples = new EventDecoder(RequestGroupTest.archive(folder.resolve("effects"), cache, 4, 0, SoundFiles.INSTRUMENT_SAMPLE), null);
		Config.sampleRate = 22050 * -411122787;
		MusicPlayer.synth = new MidiSynthesizer(new Source());
		MusicPlayer.playSongs(List.of(0), 0, 0, 0, 10, (byte) 0);
		// Song 0 is set as playing and the phase as steady directly, so the test starts from the
		// state an ongoing song would have.
		MusicPlayer.playing = 0;
		MusicPlayer.phase = MusicPlayer.STEADY;

		Script.playJingle(0, 2, 0);
		// Two updates pass with the jingle still waiting; only the third starts it.
		MusicPlayer.update(0);
		MusicPlayer.update(0);
		assertNull(MusicPlayer.jingle);
		MusicPlayer.update(0);
		assertTrue(MusicPlayer.jingleStarted);
		assertTrue(MusicPlayer.synth.hasPendingEvents((byte) 0));

		// The jingle is a second and a half long; two seconds of mixing play it to its end.
		int[] frames = new int[2 * 256];
		// About 172 blocks of 256 frames, two seconds at the 22050 rate, so the synthesizer runs
		// past the jingle's end.
		for (int block = 0; block < 2 * 22050; block += 256) {
			MusicPlayer.synth.write(frames, 0, 256);
		}
		// With the jingle done, this update clears it and brings back song 0 in the fading-in
		// phase.
		MusicPlayer.update(0);
		assertNull(MusicPlayer.jingle);
		assertEquals(0, MusicPlayer.playing);
		assertEquals(MusicPlayer.FADING_IN, MusicPlayer.phase);
		// Ten further updates raise the fade level to its full 256.
		for (int i = 0; i < 10; i++) {
			MusicPlayer.update(0);
		}
		assertEquals(256, MusicPlayer.fade);
	}
}
