package unnamed;

/**
 * The walking route: a breadth-first search over a scene's collision flags (FlagGrid), in
 * Archive's grids (the step each tile was reached by, and its distance in steps) and queues, from
 * the start tile until the destination's test (RegionHelper.isBlockedAt) says it is reached. When
 * nothing reachable passes the test, the route goes to the reachable tile nearest the destination
 * (baseX, baseY) within CLOSE tiles, the fewest steps away among equals. Tiles are scene tiles.
 */
public class RouteFinder {
	/** How far round the destination a reachable tile is looked for when it cannot be reached. */
	static final int CLOSE = 10;
	/** What blocks a step out of a tile into the next one, by direction (see STEP_X/Y). */
	static final int BLOCKED = 0x1240100 | FlagGrid.FLAG_SOLID;
	public static final int[] STEP_X = {-1, 1, 0, 0, -1, 1, -1, 1};
	public static final int[] STEP_Y = {0, 0, -1, 1, -1, -1, 1, 1};
	/** The walls that block each step on the tile stepped to: its east, west, north, south sides. */
	static final int[] WALLS = {0x8, 0x80, 0x2, 0x20, 0xe, 0x83, 0x38, 0xe0};

	/** The grids every search reuses, sized for a scene. */
	static final Archive grid = new Archive(104, 104);

	/**
	 * The route from (startX, startY) to target on map: its turning points, last the end, in
	 * routeX/routeY; returns how many there are, 0 when the start is the end, -1 when no tile on
	 * the way is reachable.
	 */
	static int find(int startX, int startY, RegionHelper target, FlagGrid map, int[] routeX, int[] routeY) {
		int[][] steps = grid.parents;
		int[][] distances = grid.distances;
		grid.resetCells();
		int size = steps.length;
		int[] queueX = grid.queueX;
		int[] queueY = grid.queueY;
		int mask = grid.queueX.length - 1;
		int head = 0;
		int tail = 0;
		steps[startX][startY] = 99;
		distances[startX][startY] = 0;
		queueX[tail] = startX;
		queueY[tail++ & mask] = startY;
		int endX = -1;
		int endY = -1;
		while (head != tail) {
			int x = queueX[head & mask];
			int y = queueY[head++ & mask];
			if (target.isBlockedAt(x, y, 0, map)) {
				endX = x;
				endY = y;
				break;
			}
			for (int direction = 0; direction < 8; direction++) {
				int nextX = x + STEP_X[direction];
				int nextY = y + STEP_Y[direction];
				if (nextX < 0 || nextY < 0 || nextX >= size || nextY >= size || steps[nextX][nextY] != 0 || !canStep(map, x, y, direction)) {
					continue;
				}
				steps[nextX][nextY] = direction + 1;
				distances[nextX][nextY] = distances[x][y] + 1;
				queueX[tail & mask] = nextX;
				queueY[tail++ & mask] = nextY;
			}
		}
		if (endX == -1) {
			int best = Integer.MAX_VALUE;
			for (int x = target.baseX - CLOSE; x <= target.baseX + CLOSE; x++) {
				for (int y = target.baseY - CLOSE; y <= target.baseY + CLOSE; y++) {
					if (x < 0 || y < 0 || x >= size || y >= size || steps[x][y] == 0) {
						continue;
					}
					int dx = x - target.baseX;
					int dy = y - target.baseY;
					int score = (dx * dx + dy * dy) * 10000 + distances[x][y];
					if (score < best) {
						best = score;
						endX = x;
						endY = y;
					}
				}
			}
			if (endX == -1) {
				return -1;
			}
		}
		grid.setSizes(endX, endY);
		int count = 0;
		int x = endX;
		int y = endY;
		int last = -1;
		while (steps[x][y] != 99) {
			int direction = steps[x][y] - 1;
			if (direction != last) {
				count++;
				last = direction;
			}
			x -= STEP_X[direction];
			y -= STEP_Y[direction];
		}
		x = endX;
		y = endY;
		last = -1;
		for (int at = count; steps[x][y] != 99;) {
			int direction = steps[x][y] - 1;
			if (direction != last) {
				routeX[--at] = x;
				routeY[at] = y;
				last = direction;
			}
			x -= STEP_X[direction];
			y -= STEP_Y[direction];
		}
		return count;
	}

	/** The flags of scene tile (x, y). */
	static int flags(FlagGrid map, int x, int y) {
		return map.flags[x - 370701143 * map.originX][y - map.originY * 1140151217];
	}

	/** Whether a step in direction leaves (x, y) past no wall and lands on a free tile. */
	public static boolean canStep(FlagGrid map, int x, int y, int direction) {
		int dx = STEP_X[direction];
		int dy = STEP_Y[direction];
		if ((flags(map, x + dx, y + dy) & (BLOCKED | WALLS[direction])) != 0) {
			return false;
		}
		return direction < 4 || canStep(map, x, y, dx < 0 ? 0 : 1) && canStep(map, x, y, dy < 0 ? 2 : 3);
	}

	/** The turning points of the last route walked. */
	static final int[] routeX = new int[25];
	static final int[] routeY = new int[25];

	/**
	 * Walks the local player to scene tile (x, y) of scene, or as near as the route gets: sends
	 * the walk packet with the route's turning points and sets the destination flag
	 * (client.destinationX/Y). False when the player has no route to walk.
	 */
	static boolean walk(Scene scene, int x, int y) {
		Npc player = EntityManager.localPlayer;
		if (player == null || scene.collisionMaps == null || client.packetWriter == null) {
			return false;
		}
		int count = find(player.pathX[0], player.pathY[0], new TileTarget(x, y), scene.collisionMaps[scene.plane * -483624883], routeX, routeY);
		if (count <= 0) {
			return false;
		}
		count = Math.min(count, routeX.length);
		OutPacket packet = SceneLayer.createBuffer(PacketType.WALK, client.packetWriter.handler, (byte) 0);
		ByteBuffer.writeByteStatic(packet.buffer, count * 4, (byte) -96);
		for (int i = 0; i < count; i++) {
			packet.buffer.writeShort(routeX[i] + scene.baseX * -1444178379, 0);
			packet.buffer.writeShort(routeY[i] + scene.baseY * -351145363, 0);
		}
		client.packetWriter.addPending(packet, 0);
		client.destinationX = routeX[count - 1] * -1254957895;
		client.destinationY = routeY[count - 1] * -877699493;
		return true;
	}
}
