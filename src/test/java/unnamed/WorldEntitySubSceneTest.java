package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;

class WorldEntitySubSceneTest {
	@TempDir
	Path folder;

	@Test
	void subSceneIsBuiltFromTheMapItsDefinitionNames() throws Exception {
		CacheBuilder cache = CacheParts.build();
		client.sceneLoader = RequestGroupTest.archive(folder, cache, 5, 200, 201);
		SceneLoadTest.locTypes(folder, cache);
		Scene top = WorldEntityUpdateTest.topLevel();
		// definition 4 names map region (60, 60), the stand-in's deck
		CachedObject.cache.put(new CachedObject(new ByteBuffer(new byte[] {60, 60}), 4), 4);

		// a new entity: id 6, no flags, 8 by 8 tiles, no sound, definition 4, at (1600, 1280)
		WorldEntityUpdateTest.send(0, 0, 6, 0, 0x11, 0xff, 0xff, 0, 0, 4, 0x06, 0x40, 0x05, 0x00, 0, 0, 0, 0);
		Scene sub = top.table.get(6).scene;

		// the deck: stone over grass, raised 112, walls on its west and east edges, the table at (3, 2)
		assertEquals(3, sub.overlays[0][0][0]);
		// The deck is raised 112, which is stored as -112: heights grow negative upward.
		assertEquals(-112, sub.tileHeights[0][7][7]);
		assertNotNull(sub.world.tiles[0][7][7]);
		// An 8 by 8 scene has tiles 0..7, so (8, 8) holds nothing.
		assertNull(sub.world.tiles[0][8][8]);
		assertNotNull(sub.world.tiles[0][3][2].locs.get(0).model);
		// The two edge tiles at y 4 hold two locs between them.
		assertEquals(2, sub.world.tiles[0][0][4].locs.size() + sub.world.tiles[0][7][4].locs.size());
		// packetWriter is static and set by topLevel, so it is cleared here to keep it out of
		// later tests.
		client.packetWriter = null;
	}
}
