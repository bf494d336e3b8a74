/*
 * Checks that asking for a new song fades the playing one out after its delay and then leaves the
 * music silent while the new song loads. The first request and update set up song 0 playing at
 * mixer volume 50. The second request, at volume 100, names a song the archive lacks, and eight
 * updates record the synthesizer level each time.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheParts;

class MusicFadeTest {
	@TempDir
	Path folder;

	@Test
	void newSongFadesThePlayingOneOutAfterItsDelayAtTheMusicVolume() throws Exception {
		MusicPlayer.synth = new MidiSynthesizer(new Source());
		MusicPlayer.songArchive = RequestGroupTest.archive(folder, CacheParts.build(), 6, 0);
		MusicPlayer.playing = 0;
		MusicPlayer.phase = MusicPlayer.STEADY;
		MusicMixer.volume = 50;
		MusicPlayer.playSongs(List.of(0), 0, 0, 0, 0, (byte) 0);
		MusicPlayer.update(0);
		// At mixer volume 50 the synthesizer reads 128, half the 256 it reads at volume 100 below,
		// so its level follows MusicMixer.volume.
		assertEquals(128, MusicPlayer.synth.getVolumeValue());

		MusicMixer.volume = 100;
		// Song 5 is not in the archive: the fade out runs (2 cycles' delay, 4 long) and the
		// loading waits with the music silent.
		MusicPlayer.playSongs(List.of(5), 2, 4, 1, 3, (byte) 0);
		int[] levels = new int[8];
		for (int i = 0; i < levels.length; i++) {
			MusicPlayer.update(0);
			levels[i] = MusicPlayer.synth.getVolumeValue();
		}
		// Two updates hold 256 for the delay, four fall by 256 / 4 = 64 each to silence, and the
		// last two stay at 0.
		assertArrayEquals(new int[] {256, 256, 192, 128, 64, 0, 0, 0}, levels);
		assertEquals(MusicPlayer.LOADING, MusicPlayer.phase);
		assertEquals(-1, MusicPlayer.playing);
	}
}
