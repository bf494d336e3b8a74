package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheParts;
import server.SoundFiles;

class AreaSoundTest {
	@TempDir
	Path folder;

	/** A loc of one tile at tile (10, 10) of level 0, heard within 6 tiles and at full volume within 2. */
	static final int MIN = 10 * 128;
	/**
	 * The loc spans one tile on each axis, from 10 * 128 up to 11 * 128.
	 */
	static final int MAX = 11 * 128;

	@Test
	void aLocsAreaSoundIsLouderTheNearerAndFadesOutOnceOutOfRange() throws Exception {
		SoundSystem.archive = RequestGroupTest.archive(folder, CacheParts.build(), SoundFiles.EFFECTS, 0);
		Config.sampleRate = 22050 * -411122787;
		ConfigDef def = new ConfigDef();
		def.sound = new ConfigBlock2();
		def.sound.soundId = SoundFiles.TONE * -418754533;
		def.sound.outerRange = 6 * 39261697;
		def.sound.innerRange = 2 * -286691225;
		// The 200 here is the fade-out length in ms that the timing checks below depend on.
		def.sound.state.setSource(AnimationFrame2.defaultEasing, 200, 0);

		PlayerSpawn near = heardFrom(def, 1);
		// One tile off is inside the inner range of 2, so the volume is the full 100.
		assertEquals(100, near.primarySample.getPositionChecked(0));
		// Four tiles off is halfway through the band from 6 tiles in to 2, so half the volume.
		assertEquals(50, heardFrom(def, 4).primarySample.getPositionChecked(0));
		// Seven tiles is past the outer range of 6, so no sample is started.
		assertNull(heardFrom(def, 7).primarySample);

		// Walking out of range fades the sound out over the 200 ms of its fade-out.
		hear(near, 8);
		// 100 ms of the 200 ms fade should leave roughly half; the bounds are wide to allow for
		// timer jitter.
		Thread.sleep(100);
		near.primarySample.update((byte) 0);
		int fading = near.primarySample.getPositionChecked(0);
		assertTrue(fading > 10 && fading < 90, "halfway through the fade: " + fading);
		// 250 ms in all is past the end of the fade, so the next update finds the sound silent and
		// done.
		Thread.sleep(150);
		hear(near, 8);
		assertEquals(0, near.primarySample.getPositionChecked(0));
		assertTrue(near.stopIfDone(900000000));
	}

	static PlayerSpawn heardFrom(ConfigDef def, int tiles) {
		PlayerSpawn sound = new PlayerSpawn(0, MIN, MIN, MAX, MAX, def);
		hear(sound, tiles);
		return sound;
	}

	/** The listener stands tiles east of the loc's east edge. */
	static void hear(PlayerSpawn sound, int tiles) {
		// The listener's x is tiles * 128 past the east edge; its y is the middle of the loc's
		// tile.
		sound.updateSoundMixA(MAX + tiles * 128, MIN + 64, MIN, MIN, MAX, MAX, 20, true, -317896765);
	}
}
