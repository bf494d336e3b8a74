package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RouteFinderTest {
	final int[] routeX = new int[25];
	final int[] routeY = new int[25];

	/** A scene's flags with every tile loaded and free. */
	static FlagGrid open() {
		FlagGrid map = new FlagGrid(104, 104, true);
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				// Each tile's FLAG_SOLID is cleared so every tile is walkable.
				map.clearFlags(x, y, FlagGrid.FLAG_SOLID, 0);
			}
		}
		return map;
	}

	/** The tiles the route steps on, from start, each one step from the last. */
	int walkedSteps(int startX, int startY, int count, FlagGrid map) {
		int x = startX;
		int y = startY;
		int steps = 0;
		for (int i = 0; i < count; i++) {
			// Route entries are turning points. Each one is walked to one tile at a time, and
			// every step is checked against the map.
			while (x != routeX[i] || y != routeY[i]) {
				int dx = Integer.signum(routeX[i] - x);
				int dy = Integer.signum(routeY[i] - y);
				int direction = 0;
				// Finds the direction whose step is (dx, dy), diagonal when both are nonzero.
				while (RouteFinder.STEP_X[direction] != dx || RouteFinder.STEP_Y[direction] != dy) {
					direction++;
				}
				assertTrue(RouteFinder.canStep(map, x, y, direction), "step from " + x + ", " + y);
				x += dx;
				y += dy;
				steps++;
			}
		}
		return steps;
	}

	@AfterEach
	void logOut() {
		EntityManager.localPlayer = null;
		client.packetWriter = null;
	}

	/** A row of blocked tiles and a wall between two tiles are walked round. */
	@Test
	void blockedTilesAndWallsAreWalkedRound() {
		FlagGrid map = open();
		// Column x 10, y 5 to 15, blocked across the straight line. The detour takes more than its
		// 10 steps.
		map.addRectFlags(10, 5, 1, 11, false);
		int count = RouteFinder.find(5, 10, new TileTarget(15, 10), map, routeX, routeY);
		assertEquals(15, routeX[count - 1]);
		assertEquals(10, routeY[count - 1]);
		assertTrue(walkedSteps(5, 10, count, map) > 10);

		map = open();
		// A straight wall on the west side of (21, 30).
		map.addWall(21, 30, 0, 0, false);
		count = RouteFinder.find(20, 30, new TileTarget(21, 30), map, routeX, routeY);
		// The wall forces a way round: three steps instead of one.
		assertEquals(3, walkedSteps(20, 30, count, map));
	}

	/** A tile that cannot be reached is walked to as near as the route gets; none at all gives -1. */
	@Test
	void anUnreachableTileEndsOnTheNearestReachableOne() {
		FlagGrid map = open();
		// A closed ring, x and y 40 to 44, round the target (42, 42).
		map.addRectFlags(40, 40, 5, 1, false);
		map.addRectFlags(40, 44, 5, 1, false);
		map.addRectFlags(40, 41, 1, 3, false);
		map.addRectFlags(44, 41, 1, 3, false);
		int count = RouteFinder.find(30, 42, new TileTarget(42, 42), map, routeX, routeY);
		// The route ends at (39, 42), the nearest reachable tile outside the ring.
		assertEquals(39, routeX[count - 1]);
		assertEquals(42, routeY[count - 1]);

		// Everything blocked but the start, so nothing is reachable and the result is -1.
		map.addRectFlags(0, 0, 104, 104, false);
		map.clearFlags(30, 42, 256, 0);
		assertEquals(-1, RouteFinder.find(30, 42, new TileTarget(60, 42), map, routeX, routeY));
	}

	/** A walk: the route's turning points in world tiles in the walk packet, the destination set. */
	@Test
	void aWalkSendsTheRouteAndSetsTheDestination() {
		Scene scene = new Scene();
		scene.baseX = 3168 * 182422557;
		scene.baseY = 3168 * 771221349;
		scene.collisionMaps = new FlagGrid[] {open()};
		// Column x 54, y 50 to 58, blocked between the player and (56, 54), so the route turns.
		scene.collisionMaps[0].addRectFlags(54, 50, 1, 9, false);
		Npc player = new Npc(1);
		player.teleport(52, 54, 0);
		EntityManager.localPlayer = player;
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);

		assertTrue(RouteFinder.walk(scene, 56, 54));

		byte[] data = ((OutPacket) client.packetWriter.queue.first()).buffer.data;
		// Byte 1 is the coordinate length. Point i (from 1) has x at bytes 4i - 2 and 4i - 1 and y
		// at 4i and 4i + 1.
		int count = (data[1] & 0xff) / 4;
		int[] end = {(data[count * 4 - 2] & 0xff) << 8 | data[count * 4 - 1] & 0xff, (data[count * 4] & 0xff) << 8 | data[count * 4 + 1] & 0xff};
		assertTrue(count > 1);
		// Sent in world tiles: the base 3168 plus the local tile.
		assertArrayEquals(new int[] {3168 + 56, 3168 + 54}, end);
		assertEquals(56, client.destinationX * 1698720137);
		assertEquals(54, client.destinationY * -1296391725);
	}
}
