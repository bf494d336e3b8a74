package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;
import server.NpcFiles;
import server.SoundFiles;

class NpcAreaSoundTest {
	@TempDir
	Path folder;

	/** The Guard stands at tile (10, 10); its area sound is heard within 3 tiles, in full within 1. */
	@Test
	void anNpcsAreaSoundIsLouderTheNearerAndGoesWithItsType() throws Exception {
		CacheBuilder cache = CacheParts.build();
		NpcDefinition.definitionArchive = RequestGroupTest.archive(folder, cache, NpcFiles.ARCHIVE, NpcFiles.GROUP);
		SoundSystem.archive = RequestGroupTest.archive(folder, cache, SoundFiles.EFFECTS, 0, 1);
		Config.sampleRate = 22050 * -411122787;
		Scene scene = new Scene();
		NpcEntity guard = new NpcEntity(1);
		guard.scene = scene;
		// The centre of tile (10, 10): 10 * 128 + 64.
		guard.localX = (10 * 128 + 64) * -1997246491;
		guard.localY = (10 * 128 + 64) * 302278725;
		guard.setDefinition(NpcDefinition.getNpcDefinition(NpcFiles.GUARD));
		// A type with an area sound links one into the scene's sounds when it is set.
		assertSame(guard.areaSound, scene.sounds.first());

		assertEquals(100, levelAt(scene, guard, 1));
		// Two tiles off is halfway through the band from 3 tiles in to 1, so half the volume.
		assertEquals(50, levelAt(scene, guard, 2));
		// Four tiles is past the 3-tile range, so no sample is made.
		assertNull(heard(scene, guard, 4));

		// A type with no area sound lets it go: out of the view's sounds, into the ones fading out.
		LocRenderer sound = guard.areaSound;
		guard.setDefinition(NpcDefinition.getNpcDefinition(NpcFiles.RAT));
		assertNull(scene.sounds.first());
		assertSame(sound, AmbientSoundEntity.activeSounds.first());
		// The fading list is static; the sound is unlinked so the next test starts with it empty.
		sound.unlinkSelf();
	}

	static int levelAt(Scene scene, NpcEntity npc, int tiles) {
		return heard(scene, npc, tiles).getPositionChecked(0);
	}

	/** The listener stands tiles east of the NPC, as the client hears its view each frame. */
	static SmoothValue heard(Scene scene, NpcEntity npc, int tiles) {
		LocRenderer sound = npc.areaSound;
		// The old sample is released and cleared, so the draw makes a fresh one at this distance.
		sound.releaseIfLoaded(sound.primarySample);
		sound.primarySample = null;
		// The listener is tiles * 128 units east of the Guard's tile centre.
		scene.draw(null, 0, 10 * 128 + 64 + tiles * 128, 10 * 128 + 64, 20);
		return sound.primarySample;
	}
}
