package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ArtFiles;
import server.CacheBuilder;
import server.CacheParts;
import server.ModelFiles;
import server.NpcFiles;

class NpcAnimationTest {
	@TempDir
	Path folder;

	/**
	 * A guard (the stand-in's cube, its top half labelled) given the stand-in's animation and the
	 * player east of it to face: it is drawn at the first frame (the top 32 up), a cycle turns it
	 * east and on to the second frame (16 east), and the next cycle ends the animation.
	 */
	@Test
	void anNpcIsPosedByItsAnimationAndTurnsToWhatItFaces() throws Exception {
		CacheBuilder cache = CacheParts.build();
		// The archives are static fields shared by every test that reads them.
		NpcDefinition.definitionArchive = RequestGroupTest.archive(folder, cache, NpcFiles.ARCHIVE, NpcFiles.GROUP);
		NpcDefinition.modelArchive = RequestGroupTest.archive(folder, cache, ModelFiles.ARCHIVE, 0);
		EntityLookup.fileStore = RequestGroupTest.archive(folder, cache, ArtFiles.CONFIG, 12);
		AnimFrameSet.frameArchive = RequestGroupTest.archive(folder, cache, ArtFiles.FRAMES, 0);
		AnimFrameSet.skeletonArchive = RequestGroupTest.archive(folder, cache, ArtFiles.SKELETONS, 0);
		// A definition cached by an earlier test must not be reused here.
		NpcDefinition.clearCaches();
		Scene scene = new Scene();
		NpcEntity guard = new NpcEntity(1);
		guard.setDefinition(NpcDefinition.getNpcDefinition(NpcFiles.GUARD));
		guard.moveTo(10, 10, true, (byte) 0);
		scene.npcs.entries.put(1, guard);
		Npc player = new Npc(2);
		player.teleport(14, 10, 0);
		scene.players.entries.put(2, player);
		// The unanimated model, the baseline for the offsets below.
		ModelData still = guard.loadModel(0);

		// The guard is aimed at player 2, four tiles east.
		guard.targetIndex = (32768 + 2) * 2128850993;
		CachedTexture.assign(guard.animation, 0, 0);
		// The first frame lifts vertex 4 by 32; y falls as it rises.
		assertEquals(still.vertexY[4] - 32, guard.loadModel(0).vertexY[4]);
		ActorView.cycle(scene);
		assertEquals(1536, guard.selectedIndex * 677773095);
		assertEquals(still.vertexX[4] + 16, guard.loadModel(0).vertexX[4]);
		ActorView.cycle(scene);
		// After the last frame the animation is gone and the model is back to its still pose.
		assertEquals(-1, guard.getAnimationId(0));
		assertEquals(still.vertexX[4], guard.loadModel(0).vertexX[4]);
	}
}
