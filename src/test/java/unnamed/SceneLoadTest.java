package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;

class SceneLoadTest {
	@TempDir
	Path folder;
	client game;

	/** The loc types and their models of cache, their caches emptied. */
	static void locTypes(Path folder, CacheBuilder cache) throws Exception {
		Logger.setArchive(RequestGroupTest.archive(folder, cache, 2, 1, 4, 6));
		ConfigDef.archive = Logger.archive;
		DateRangeEntry.modelArchive = RequestGroupTest.archive(folder, cache, 7, 10, 11, 12, 13, 14);
		// These caches are static; clearing them keeps definitions and models read from another
		// test's archive from being served here.
		LruCache.clear(Logger.cache);
		LruCache.clear(ConfigDef.definitionCache);
		LruCache.clear(ConfigDef.modelCache);
		LruCache.clear(ColourDefinition.modelCache);
	}

	@BeforeEach
	void archives() throws Exception {
		CacheBuilder cache = CacheParts.build();
		// Only map groups the built cache holds are packed; absent groups in both ranges are
		// dropped.
		int[] maps = IntStream.concat(IntStream.range(0, 40), IntStream.range(100, 140)).filter(g -> cache.container(5, g) != null).toArray();
		client.sceneLoader = RequestGroupTest.archive(folder, cache, 5, maps);
		locTypes(folder, cache);
		game = new client();
		// Starts logged in so load can check that the packet moves the client into scene loading.
		game.setGameState(client.STATE_LOGGED_IN);
	}

	/** Hands the client a region packet, then runs its cycles until the scene is in. */
	Scene load(int opcode, byte[] payload) throws Exception {
		BitBuffer packet = new BitBuffer(payload.length + 16);
		System.arraycopy(payload, 0, packet.data, 0, payload.length);
		assertTrue(new GameSession("127.0.0.1", 0, null, null).dispatch(opcode, packet));
		assertEquals(client.STATE_LOADING_SCENE, game.getState());
		// At most 500 cycles 10 ms apart, about five seconds; the assertion after the loop fails
		// if loading never finishes.
		for (int i = 0; i < 500 && game.getState() != client.STATE_LOGGED_IN; i++) {
			client.cycleSceneLoad();
			Thread.sleep(10);
		}
		assertEquals(client.STATE_LOGGED_IN, game.getState());
		return Constants.currentScene;
	}

	/** The collision flags of the scene tile (x, y) of level 0 (the grid has a frame one tile deep). */
	static int flags(Scene scene, int x, int y) {
		return scene.collisionMaps[0].getFlags()[x + 1][y + 1];
	}

	@Test
	void regionPacketLoadsTheMapAroundThePlayerWithItsCollisionFlags() throws Exception {
		// The payload is x 3222 and y 3222 as two big-endian shorts (0x0c96), then a zero byte.
		Scene scene = load(GameSession.REGION, new byte[] {0x0c, (byte) 0x96, 0x0c, (byte) 0x96, 0});

		// Tile 3222, 3222 is chunk 402, so the scene starts at 396 * 8 = 3168.
		assertEquals(3168, scene.regionBaseX);
		// Both axes subtract 3168 because the player's y is also 3222, which gives the same base.
		assertEquals(1, scene.overlays[0][3200 - 3168][3219 - 3168]);
		assertNotEquals(0, scene.underlays[0][10][10]);
		// The house's south wall faces south: its own tile and the one below are marked.
		assertEquals(32, flags(scene, 3226 - 3168, 3215 - 3168) & 0xff);
		assertEquals(2, flags(scene, 3226 - 3168, 3214 - 3168) & 0xff);
		// The table (2 by 1) blocks both its tiles; the flowers block nothing.
		assertEquals(256, flags(scene, 3228 - 3168, 3216 - 3168) & 256);
		assertEquals(256, flags(scene, 3229 - 3168, 3216 - 3168) & 256);
		// The mask takes the low byte and one higher bit; none may be set under the flowers.
		assertEquals(0, flags(scene, 3227 - 3168, 3217 - 3168) & 0x40000ff);
		// Loaded tiles lose the bit that blocks unloaded ones.
		assertEquals(0, flags(scene, 50, 50) & FlagGrid.FLAG_SOLID);
		// The loc is kept on its tile with a built model, not only as flags.
		assertTrue(scene.world.tiles[0][3228 - 3168][3216 - 3168].locs.get(0).model != null);
	}

	@Test
	void instancedChunkIsTurnedWithItsLocsAndTheirFlags() throws Exception {
		// One chunk, the house's south-west one (403, 401: x 3224.., y 3208..), turned once, in the
		// middle of the grid; the rest empty.
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.writeBytes(new byte[] {0x0c, (byte) 0x96, 0x0c, (byte) 0x96, 0, 0, 1});
		StringBuilder bits = new StringBuilder();
		// Four levels of 13 by 13 chunks; each cell is one bit saying whether a chunk is present,
		// then 26 more bits when it is.
		for (int cell = 0; cell < 4 * 13 * 13; cell++) {
			// Cell 84 on level 0 is column 6 and row 6, the middle, which lands at scene tile 6 *
			// 8 = 48.
			if (cell == 6 * 13 + 6) {
				// Bit 22 holds the single turn, chunk x 403 sits above the low 11 bits and chunk y
				// 401 fills them; format pads to 26 with spaces, turned into zeros.
				bits.append('1').append(String.format("%26s", Integer.toBinaryString(1 << 22 | 403 << 11 | 401)).replace(' ', '0'));
			} else {
				bits.append('0');
			}
		}
		// Zero bits pad the stream to whole bytes: 676 + 26 = 702 bits become 88 bytes.
		while (bits.length() % 8 != 0) {
			bits.append('0');
		}
		for (int i = 0; i < bits.length(); i += 8) {
			out.write(Integer.parseInt(bits.substring(i, i + 8), 2));
		}
		Scene scene = load(GameSession.INSTANCE, out.toByteArray());

		// Wall (3226, 3215) faces south, 2 and 7 into its chunk; a turn takes it to (7, 5), facing west.
		assertEquals(128, flags(scene, 48 + 7, 48 + 5) & 0xff);
		assertEquals(8, flags(scene, 48 + 6, 48 + 5) & 0xff);
		// The chunk's ground is there; a chunk without a source stays blocked.
		assertNotEquals(0, scene.underlays[0][50][50]);
		assertEquals(FlagGrid.FLAG_SOLID, flags(scene, 10, 10) & FlagGrid.FLAG_SOLID);
	}

	@Test
	void overlayShapeTurnsWithItsRotation() {
		Scene scene = new Scene();
		MapLoader.clear(scene);
		// A tile of grass (underlay 1) under water (overlay 2) in shape 1, the south-west half,
		// turned once by the tile and once more by the chunk: the north-east half.
		ByteBuffer tile = new ByteBuffer(new byte[] {2 | 8, 2, 1 << 2 | 1, 1});
		DrawOps.loadTile(scene, tile, 0, 5, 5, 0, 0, 1, 0);
		MapLoader.buildTile(scene, 0, 5, 5, MapLoader.blendUnderlay(scene, 0, 5, 5), 2, new int[105][105]);

		int[] pixels = scene.world.tiles[0][5][5].minimapColours;
		// Index 3 is the north-east corner of the 4 by 4 minimap tile, water after the turns, and
		// serves as the reference colour.
		int water = pixels[3];
		// Row 0 is the north edge: its east pixel is water, the south-west ones grass.
		assertNotEquals(water, pixels[12]);
		assertEquals(water, pixels[1 * 4 + 3]);
		assertNotEquals(water, pixels[2 * 4 + 0]);
		// The tile's turn plus the chunk's turn is stored as rotation 2.
		assertEquals(2, scene.overlayRotations[0][5][5]);
	}
}
