package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ArtFiles;
import server.CacheBuilder;
import server.CacheParts;

class AppearanceTest {
	@TempDir
	Path folder;

	/** A block: the kits of the seven body parts (-1 none), three colour indices, the name. */
	static ByteBuffer block(int[] kits, int[] colours, String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int kit : kits) {
			// A kit goes out as 256 plus its id in two bytes, so kit 3 is 0x0103; no kit is a zero
			// short.
			int value = kit < 0 ? 0 : 256 + kit;
			out.write(value >> 8);
			out.write(value);
		}
		for (int colour : colours) {
			out.write(colour);
		}
		out.writeBytes(name.getBytes());
		return new ByteBuffer(out.toByteArray());
	}

	static Set<Short> colours(Model2 model) {
		Set<Short> set = new HashSet<>();
		for (int f = 0; f < model.faceCount; f++) {
			set.add(model.faceColors[f]);
		}
		return set;
	}

	/**
	 * The stand-in's head, torso, legs and hat kits put together: each kit's boxes are there, the
	 * slots' greys turned to the chosen palette colours and the hat's white to its kit's red; a kit
	 * the config does not hold adds nothing. The update's animation poses the model: its first
	 * frame lifts the torso's back half (label 1) 32 up.
	 */
	@Test
	void appearanceBlockGivesTheKitsModelsInItsColours() throws Exception {
		CacheBuilder cache = CacheParts.build();
		ArchiveStore.archive = RequestGroupTest.archive(folder, cache, 2, 3);
		DateRangeEntry.modelArchive = RequestGroupTest.archive(folder, cache, 7, 20, 21, 22, 23);
		// Clears the model cache so no model cached under earlier archives is reused.
		LruCache.clear(Constants2.cache);
		Npc.reset(0);

		Npc player = new Npc(1);
		player.setTarget(block(new int[] {0, 1, 2, 3, -1, -1, -1}, new int[] {1, 2, 0}, "bob"), 0);
		assertEquals("bob", player.definition.name);
		Model2 model = player.composition.buildModel();
		// One term for each kit given, 0 to 3; the slots set to -1 add nothing.
		assertEquals(8 + 8 + 16 + 8, model.vertexCount);
		Set<Short> expected = Set.of(PlayerComposition.pack(PlayerComposition.PALETTE[0][1]), PlayerComposition.pack(PlayerComposition.PALETTE[1][2]),
				PlayerComposition.pack(PlayerComposition.PALETTE[2][0]), (short) (0 << 10 | 7 << 7 | 50));
		assertEquals(expected, colours(model));
		// This model is taken before the animation archives are set, so it is the unposed
		// reference.
		ModelData still = player.loadModel(0);
		EntityLookup.fileStore = RequestGroupTest.archive(folder, cache, ArtFiles.CONFIG, 12);
		AnimFrameSet.frameArchive = RequestGroupTest.archive(folder, cache, ArtFiles.FRAMES, 0);
		AnimFrameSet.skeletonArchive = RequestGroupTest.archive(folder, cache, ArtFiles.SKELETONS, 0);
		CachedTexture.assign(player.animation, 0, 0);
		// Vertex 12 lies in the lifted back half; lifting 32 up lowers its y by 32.
		assertEquals(still.vertexY[12] - 32, player.loadModel(0).vertexY[12]);

		// The config holds no kit 9, so only kit 0's 8 vertices remain.
		player.setTarget(block(new int[] {0, 9, -1, -1, -1, -1, -1}, new int[] {0, 0, 0}, "bob"), 0);
		assertEquals(8, player.composition.buildModel().vertexCount);
	}
}
