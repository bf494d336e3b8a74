package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;

class SpotAnimationTest {
	@TempDir
	Path folder;

	@Test
	void standInSpotAnimationDecodesWithItsModelAndAnimation() throws Exception {
		CacheBuilder cache = CacheParts.build();
		EntityLookup.fileStore = RequestGroupTest.archive(folder, cache, 2, 13);
		SpotAnimation.archive = RequestGroupTest.archive(folder, cache, 7, 0);
		// These caches are static; clearing them keeps definitions and models from other tests'
		// archives from answering here.
		LruCache.clear(SpotAnimation.definitionCache);
		LruCache.clear(SpotAnimation.modelCache);

		// Opcode 3 reads its model through SkinHolder.defaultSkin, a four-byte int.
		SpotAnimation spot = SpotAnimation.getDefinition(0);
		// Both ids read back as 0, the values opcode 3 and the animation field decoded.
		assertEquals(0, spot.transformId * 696329207);
		assertEquals(0, spot.modelId * -1176461121);
		assertEquals(8, spot.getCachedModel(0).vertexCount);
		// Group 12 (the animations) has not come: the model is drawn unposed.
		assertEquals(8, spot.getScaledModel(0).vertexCount);
	}
}
