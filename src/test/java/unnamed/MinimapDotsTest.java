package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MinimapDotsTest {
	static final int PLAYER = 0xffffff, FRIEND = 0x00ff00;

	@AfterEach
	void clear() {
		Constants.currentScene = null;
		ElementType2.elements = null;
		client.playerUpdater = null;
		client.scenes.clear();
		client.viewX = 0;
		client.viewY = 0;
		client.friendManager.reset(0);
	}

	static Bitmap dot(int colour) {
		Bitmap dot = new Bitmap();
		dot.width = 1;
		dot.height = 1;
		dot.pixels = new int[] {colour};
		return dot;
	}

	/**
	 * Puts a player in the scene and appends its index to the updater's active list, raising the
	 * count by one, so the minimap visits it.
	 */
	static Npc player(Scene scene, int index, int x, int z) {
		Npc player = new Npc(index);
		player.appearance = new ByteBuffer(new byte[1]);
		player.localX = x * -1997246491;
		player.localY = z * 302278725;
		scene.players.entries.put(index, player);
		client.playerUpdater.activeList[client.playerUpdater.activeCount * -2087374717] = index;
		client.playerUpdater.activeCount = (client.playerUpdater.activeCount * -2087374717 + 1) * 1174445611;
		return player;
	}

	/**
	 * Around the centre (6400, 6400 in a scene whose region starts 50 tiles in), north up: a player 10 tiles east (40 minimap pixels) is a
	 * player dot, a friend 10 tiles north a friend dot, a player 13 tiles east lies past the
	 * round area (radius 40) and is cut off, a hidden one gets none.
	 */
	@Test
	void playersInTheSceneBecomeDotsInsideTheRoundMinimap() {
		Scene scene = new Scene();
		scene.world = new CollisionMap();
		scene.world.tiles = new MapCell[4][MapLoader.SIZE][MapLoader.SIZE];
		scene.regionBaseX = 50;
		scene.regionBaseY = 50;
		Constants.currentScene = scene;
		client.playerUpdater = new PlayerUpdater();
		// The view position includes the region base of 50 tiles at 128 units a tile.
		client.viewX = (6400 + 50 * 128) * 1126376453;
		client.viewY = (6400 + 50 * 128) * 320618265;
		// Each dot is one pixel of its colour, so a raster pixel shows which dot was drawn: slot 2
		// for players, slot 3 for friends.
		ElementType2.elements = new Bitmap[] {dot(1), dot(2), dot(PLAYER), dot(FRIEND), dot(4), dot(5), dot(6)};
		player(scene, 2, 6400 + 1280, 6400);
		player(scene, 3, 6400, 6400 + 1280).definition = new Definition("bob", null);
		client.friendManager.ignores.findOrCreate(new Definition("bob", null), null, (byte) 0);
		player(scene, 4, 6400 + 1664, 6400);
		player(scene, 5, 6400, 6400 - 1280).hidden = true;
		int[] raster = new int[100 * 100];
		// The minimap is 82 by 82 at the origin, so its centre is pixel (41, 41).
		RasterBase.setRaster(raster, 100, 100, null);

		SceneView.drawMinimap(0, 0, 82, 82);

		// 1280 units is 10 tiles, 40 pixels at 4 a tile; 1664 is 13 tiles, 52 pixels, past the
		// radius of 40.
		assertEquals(PLAYER, raster[(41 + 40) + 41 * 100]);
		assertEquals(FRIEND, raster[41 + (41 - 40) * 100]);
		assertEquals(0, raster[(41 + 52) + 41 * 100]);
		assertEquals(0, raster[41 + (41 + 40) * 100]);
	}
}
