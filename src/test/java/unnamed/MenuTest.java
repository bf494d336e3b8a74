package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest {
	static final int DOOR = 7;

	Scene scene;

	@BeforeEach
	void setUp() {
		scene = new Scene();
		// Four planes of 104 by 104 tiles, all empty until a test puts cells in.
		scene.world = new CollisionMap();
		scene.world.initBounds(4, 104, 104, 0);
		scene.world.tiles = new MapCell[4][104][104];
		// Menu building finds locs through this shared scene; the teardown clears it.
		AbstractEntry.sharedCache = scene;
		ConfigDef door = new ConfigDef();
		door.name = "Door";
		door.actions.actions[0] = "Open";
		// The fifth option shows below the examine entry, unlike the first.
		door.actions.actions[4] = "Knock";
		ConfigDef.definitionCache.put(door, DOOR);
		// The menu and the pick list are static, so entries from earlier tests are cleared first.
		client.menu.reset();
		ColorHelper.clear();
	}

	@AfterEach
	void tearDown() {
		AbstractEntry.sharedCache = null;
		LruCache.clear(ConfigDef.definitionCache);
		client.packetWriter = null;
		client.menu.reset();
		// Player options are static too; one test sets Follow.
		java.util.Arrays.fill(client.playerOptions, null);
	}

	/** A loc placed as MapLoader places one, under the mouse: its tag is what the pick records. */
	long door(int x, int y) {
		LocObject loc = new LocObject();
		loc.id = DOOR;
		loc.x = x;
		loc.y = y;
		// The tag holds the tile and the id; the menu looks the loc up by it on that tile.
		loc.tag = ActorView.tag(x, y, 2, DOOR);
		MapCell cell = new MapCell(0, x, y);
		cell.locs.add(loc);
		scene.world.tiles[0][x][y] = cell;
		return loc.tag;
	}

	String[] lines() {
		// Entries are stored bottom first, so they are reversed to read top down as option|target.
		String[] lines = new String[client.menu.count()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = client.menu.options[lines.length - 1 - i] + "|" + client.menu.targets[lines.length - 1 - i];
		}
		return lines;
	}

	/** A player and a door under the mouse: their options on top, Walk here, then the door's examine and fifth option. */
	@Test
	void aDoorUnderTheMouseGivesItsOptionsAboveWalkHere() {
		// Both picks are recorded as under the mouse, the door at 100 and the player at 90.
		ColorHelper.add(door(10, 12), 100, 0);
		Npc other = new Npc(5);
		other.definition = new Definition("bob", null);
		scene.players.entries.put(5, other);
		client.playerOptions[2] = "Follow";
		ColorHelper.add(ActorView.tag(11, 12, 0, 5), 90, 0);

		client.menuHandler.onRectFilled(300, 200, 100, 50);

		assertArrayEquals(new String[] {"Follow|bob", "Open|Door", "Walk here|", StringConstants.examineText + "|Door", "Knock|Door"}, lines());
		int top = client.menu.count() - 1;
		assertEquals(46, client.menu.opcodes[top]);
		assertEquals(5, client.menu.identifiers[top]);
		int open = top - 1;
		assertArrayEquals(new int[] {3, DOOR, 10, 12}, new int[] {client.menu.opcodes[open], client.menu.identifiers[open],
				client.menu.params0[open], client.menu.params1[open]});
		// Walk here carries the point in the view.
		assertArrayEquals(new int[] {23, 200, 150}, new int[] {client.menu.opcodes[top - 2], client.menu.params0[top - 2],
				client.menu.params1[top - 2]});
	}

	/** A tag whose loc is not on its tile (it was removed) adds nothing but the ground's entry. */
	@Test
	void aTagWithoutItsLocAddsNothing() {
		// Tile (3, 4) has no cell, so the tag finds no loc and is dropped.
		ColorHelper.add(ActorView.tag(3, 4, 2, DOOR), 100, 0);
		client.menuHandler.onRectFilled(0, 0, 0, 0);
		assertArrayEquals(new String[] {"Walk here|"}, lines());
	}

	/** Priority entries stay on top, low-ranking ones (opcode 1000 and up) at the bottom; the count is capped. */
	@Test
	void entriesRankAndTheMenuHoldsAtMostItsLimit() {
		MenuState menu = client.menu;
		// Opcode 1002 ranks low; the true flag puts b on top although it came second.
		menu.add("a", "", 1002, 0, 0, 0, -1, false, 0);
		menu.add("b", "", 24, 0, 0, 0, -1, true, 0);
		menu.add("c", "", 3, 0, 0, 0, -1, false, 0);
		menu.add("d", "", 1002, 0, 0, 0, -1, false, 0);
		menu.add("e", "", 4, 0, 0, 0, -1, false, 0);
		// Within each rank the newest entry is higher: e over c, d over a.
		assertArrayEquals(new String[] {"b|", "e|", "c|", "d|", "a|"}, lines());
		// Each add returns its index until the menu is full; then it returns -1 and the count
		// stays at the limit.
		for (int i = menu.count(); i < MenuState.MAX_ENTRIES; i++) {
			assertEquals(i, menu.add("x", "", 3, 0, 0, 0, -1, true, 0));
		}
		assertEquals(-1, menu.add("y", "", 3, 0, 0, 0, -1, true, 0));
		assertEquals(MenuState.MAX_ENTRIES, menu.count());
	}

	/** Running the door's Open sends the loc option packet with the loc's world tile and id. */
	@Test
	void runningALocOptionSendsItsPacket() {
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);
		// Scene base (3200, 3200), so local tile (10, 12) is world tile (3210, 3212).
		scene.baseX = 3200 * 182422557;
		scene.baseY = 3200 * 771221349;
		// The click reads the current scene; the finally block unsets it even if the click throws.
		Constants.currentScene = scene;
		try {
			MenuBuilder.insertEntry("Open", "Door", 3, DOOR, 10, 12, -1, false, 0, 0);
			MenuState.hidden = true;
			MenuState.processClick(0, 0, (byte) 0);
		} finally {
			Constants.currentScene = null;
		}
		OutPacket packet = (OutPacket) client.packetWriter.queue.first();
		// Bytes after the opcode up to the packet's size.
		byte[] bytes = java.util.Arrays.copyOfRange(packet.buffer.data, 1, packet.size * -1886141527);
		// After the opcode: run flag (plus 128), y 3212 little-endian, id's high half (big-endian,
		// plus 128 on its low byte), x 3210 little-endian, id's low half (little-endian, plus 128).
		assertEquals(50, packet.type.opcode * 484572505);
		assertArrayEquals(new byte[] {(byte) 128, (byte) 0x8c, 0x0c, 0, (byte) 128, (byte) 0x8a, 0x0c, (byte) (DOOR + 128), 0},
				bytes);
	}

	/** The loc change puts the open door in the shut one's place and takes the shut one's wall away. */
	@Test
	void aLocChangeReplacesTheLocOfItsLayer() {
		ConfigDef open = new ConfigDef();
		open.solid = false;
		ConfigDef.definitionCache.put(open, DOOR + 1);
		// An open collision map; adding the shut door must change its flags, as the next line
		// checks.
		scene.collisionMaps = new FlagGrid[] {RouteFinderTest.open()};
		MapLoader.addLoc(scene, 0, 10, 12, DOOR, 0, 0);
		assertFalse(java.util.Arrays.deepEquals(RouteFinderTest.open().flags, scene.collisionMaps[0].flags));

		// The open door's definition is not solid, so replacing the shut one leaves the map open
		// again.
		LocChange.apply(scene, 0, 10, 12, DOOR + 1, 0, 1);

		java.util.List<LocObject> locs = scene.world.tiles[0][10][12].locs;
		assertArrayEquals(new int[] {1, DOOR + 1, 1}, new int[] {locs.size(), locs.get(0).id, locs.get(0).rotation});
		assertArrayEquals(RouteFinderTest.open().flags, scene.collisionMaps[0].flags);
	}
}
