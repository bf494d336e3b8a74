package unnamed;

/**
 * The players of the scene as the game view shows them. Each cycle every one steps along its path
 * toward its oldest step (pathX/pathY[pathLength - 1]), WALK_SPEED units a cycle, twice that
 * running or while more than two steps wait, and turns the way it goes (selectedIndex), unless
 * what it faces says otherwise (InputUtil.handleMenuAction), and its overhead text counts down;
 * each NPC steps as well, turns to the entity it faces (NpcEntity.faced), plays its animations and
 * counts its overhead text down; each one's spot animations from the update start where it stands;
 * each frame each one whose appearance has come is placed on the ground to be drawn
 * (CollisionMap.addEntity), its name to be drawn over it in that frame (nameCycle).
 * A left click on the minimap or on the ground (the menu's "Walk here": MenuView, MenuActions)
 * walks to that tile (RouteFinder.walk) and shows the click cross for CROSS_CYCLES cycles; an
 * NPC's option (the menu's entries for it) walks to it and sends the option (InterfaceActions).
 */
final class ActorView {
	static final int WALK_SPEED = 4;
	static final int CROSS_CYCLES = 20;
	/** Where the last click cross is, and the cycles it still shows. */
	static int crossX;
	static int crossY;
	static int crossCycles;

	private ActorView() {
	}

	/** One cycle: the players and NPCs step on, turn and animate. */
	static void cycle(Scene scene) {
		if (scene == null) {
			return;
		}
		for (Object value : scene.players.entries.values()) {
			Npc player = (Npc) value;
			step(player);
			// After step, so what the player faces overrides the turn its walking gave it.
			InputUtil.handleMenuAction(scene, player, -1400000000);
			countDownText(player);
			playEffects(scene, player);
			// The delay is whatever Entity.stepAction returns for the current animation and delay;
			// it is stored back each cycle.
			player.animationDelay = Entity.stepAction(player.animation, player.animationDelay * -211489501) * -285300085;
		}
		for (Object value : scene.npcs.entries.values()) {
			NpcEntity npc = (NpcEntity) value;
			step(npc);
			Entity faced = npc.faced(scene);
			if (faced != null) {
				// Shifting by 7 gives the faced entity's tile, 128 units to a tile: x 1600 gives
				// tile 12.
				npc.faceX = faced.localX * -1547553299 >> 7;
				npc.faceY = faced.localY * -1272026483 >> 7;
				Entity.setState(npc, true, 0);
			}
			InputUtil.handleMenuAction(scene, npc, -1400000000);
			countDownText(npc);
			playEffects(scene, npc);
			npc.animate();
		}
		// Stops at 0, so drawCross shows nothing once the count runs out.
		if (crossCycles > 0) {
			crossCycles--;
		}
		// Counts up without bound; drawCross shows the red cross only while it is below
		// CROSS_CYCLES.
		client.crossCycle++;
		TileShape.resetScroll(-806820883);
	}

	/**
	 * Plays the spot animations the update gave entity (Entity.timedEffects) where it stands now,
	 * each from its delay on and its last value (the player update's height) above the ground, as
	 * TileGraphics; then forgets them.
	 */
	static void playEffects(Scene scene, Entity entity) {
		// Every effect is queued before the list is cleared below, so each one starts exactly
		// once.
		for (int[] effect : entity.timedEffects) {
			client.tileGraphics.addLast(new TileGraphic(effect[0], scene.plane * -483624883, entity.localX * -1547553299,
					entity.localY * -1272026483, effect[4], effect[2] + effect[3]));
		}
		entity.timedEffects.clear();
	}

	/** One cycle off the time a player's or NPC's overhead text still shows; at none left it goes. */
	static void countDownText(Entity player) {
		if (player.overheadText == null) {
			return;
		}
		// With textCycle 3 the text shows for this call and one more, and is dropped on the third,
		// when left reaches 0.
		int left = player.textCycle * 317527437 - 1;
		player.textCycle = left * -84986555;
		if (left <= 0) {
			player.overheadText = null;
		}
	}

	/** Moves player one cycle along its path. */
	static void step(Npc player) {
		int length = player.pathLength * -574940415;
		if (length == 0) {
			return;
		}
		int x = player.localX * -1547553299;
		int y = player.localY * -1272026483;
		// The centre of the step's tile: tile 10 gives 10 * 128 + 64 = 1344.
		int targetX = player.pathX[length - 1] * 128 + 64;
		int targetY = player.pathY[length - 1] * 128 + 64;
		// Double speed for move type TWO, or to catch up while more than two steps wait.
		int speed = player.moveTypes[length - 1] == HitType.TWO || length > 2 ? WALK_SPEED * 2 : WALK_SPEED;
		// Clamped to speed, so the last move lands exactly on the target, which the arrival test
		// below needs.
		int dx = Math.max(-speed, Math.min(speed, targetX - x));
		int dy = Math.max(-speed, Math.min(speed, targetY - y));
		// Only a moving player turns; one standing still keeps its facing.
		if (dx != 0 || dy != 0) {
			for (int direction = 0; direction < 8; direction++) {
				if (client.directionDeltaX[direction] == Integer.signum(dx) && client.directionDeltaY[direction] == Integer.signum(dy)) {
					player.selectedIndex = client.orientationTable[direction] * -1685749609;
				}
			}
		}
		player.localX = (x + dx) * -1997246491;
		player.localY = (y + dy) * 302278725;
		// The step is dropped only on exact arrival; the oldest step sits at the end, so
		// shortening the length removes it.
		if (x + dx == targetX && y + dy == targetY) {
			player.pathLength = (length - 1) * -1273109247;
		}
	}

	/**
	 * Moves npc one cycle along its path as step moves a player: toward the centre of its oldest
	 * step's tiles (its size wide), turning the way it goes.
	 */
	static void step(NpcEntity npc) {
		int length = npc.pathLength * -574940415;
		if (length == 0) {
			return;
		}
		int x = npc.localX * -1547553299;
		int y = npc.localY * -1272026483;
		// The centre of the NPC's square: a size 2 NPC on tile 10 aims at 1280 + 128 = 1408.
		int targetX = npc.pathX[length - 1] * 128 + npc.size * 64;
		int targetY = npc.pathY[length - 1] * 128 + npc.size * 64;
		int speed = npc.pathSpeeds[length - 1] == HitType.TWO || length > 2 ? WALK_SPEED * 2 : WALK_SPEED;
		int dx = Math.max(-speed, Math.min(speed, targetX - x));
		int dy = Math.max(-speed, Math.min(speed, targetY - y));
		for (int direction = 0; direction < 8; direction++) {
			if ((dx != 0 || dy != 0) && client.directionDeltaX[direction] == Integer.signum(dx) && client.directionDeltaY[direction] == Integer.signum(dy)) {
				npc.selectedIndex = client.orientationTable[direction] * -1685749609;
			}
		}
		npc.localX = (x + dx) * -1997246491;
		npc.localY = (y + dy) * 302278725;
		if (x + dx == targetX && y + dy == targetY) {
			npc.pathLength = (length - 1) * -1273109247;
		}
	}

	/**
	 * Places the scene's players and NPCs that can be drawn on its ground, for this frame; one
	 * standing on a world entity's ground (WidgetLayout.hasValidTarget, then FlagChecker.check) on
	 * that entity's sub-scene instead, so that it is drawn on the entity.
	 */
	static void place(Scene scene) {
		// The world entities whose sub-scene has ground and that hasValidTarget accepts; only
		// these can carry an actor.
		java.util.List<CacheKey> occupied = new java.util.ArrayList<>();
		for (CacheKey entity : scene.table.values()) {
			if (entity.scene != null && entity.scene.world != null && entity.scene.world.tiles != null
					&& WidgetLayout.hasValidTarget(entity, scene, 0)) {
				occupied.add(entity);
			}
		}
		CollisionMap world = scene.world;
		int level = scene.plane * -483624883;
		for (Object value : scene.players.entries.values()) {
			Npc player = (Npc) value;
			int x = player.localX * -1547553299;
			int y = player.localY * -1272026483;
			// Actors not ready or off the world's tiles are left out of this frame.
			if (!player.isReady((byte) 0) || !world.inBounds(level, x >> 7, y >> 7)) {
				continue;
			}
			// Players take a fixed size of 60 and tag kind 0 with their id.
			place(scene, occupied, player, 60, player.selectedIndex * 677773095, tag(x >> 7, y >> 7, 0, player.getId()));
			// Its name is drawn over it in this frame (OverlayRenderer).
			player.nameCycle = client.cycle * 1612595797 * 962386213;
		}
		for (Object value : scene.npcs.entries.values()) {
			NpcEntity npc = (NpcEntity) value;
			int x = npc.localX * -1547553299;
			int y = npc.localY * -1272026483;
			if (!npc.isReady((byte) 0) || !world.inBounds(level, x >> 7, y >> 7)) {
				continue;
			}
			// NPCs take half a tile per unit of size and tag kind 1 with their index.
			place(scene, occupied, npc, npc.size * 64, npc.selectedIndex * 677773095, tag(x >> 7, y >> 7, 1, npc.index * -1315528093));
		}
	}

	/**
	 * Places one actor on the ground of the first of occupied whose ground it stands on, at its
	 * point there (CacheKey.fromPoint) and turned with it, or else on the scene's own ground.
	 */
	static void place(Scene scene, java.util.List<CacheKey> occupied, Entity actor, int size, int orientation, long tag) {
		int x = actor.localX * -1547553299;
		int y = actor.localY * -1272026483;
		// The first entity in occupied whose ground holds the actor wins.
		for (CacheKey entity : occupied) {
			if (FlagChecker.check(entity, actor, 0)) {
				CollisionMap deck = entity.scene.world;
				int deckLevel = entity.scene.plane * -483624883;
				Vector3 point = entity.fromPoint(x, y, (byte) 0);
				int deckX = (int) point.x;
				int deckY = (int) point.z;
				// Released only after x and z are read from the point.
				point.release();
				// A point off the deck, or on a tile it lacks, tries the next entity and then the
				// scene's ground.
				if (deck.inBounds(deckLevel, deckX >> 7, deckY >> 7) && deck.tiles[deckLevel][deckX >> 7][deckY >> 7] != null) {
					CollisionMap.addEntity(deck, deckLevel, deckX, deckY, deck.tileHeights[deckLevel][deckX >> 7][deckY >> 7], size, actor,
							orientation - entity.orientation & 2047, tag, false);
					return;
				}
			}
		}
		int level = scene.plane * -483624883;
		// place(Scene) has already checked this tile is in bounds.
		CollisionMap.addEntity(scene.world, level, x, y, scene.world.tileHeights[level][x >> 7][y >> 7], size, actor, orientation, tag, false);
	}

	/** Shows the click cross at (x, y) on the screen. */
	static void showCross(int x, int y) {
		crossX = x;
		crossY = y;
		crossCycles = CROSS_CYCLES;
	}

	/**
	 * The tag a model drawn on tile (x, y) carries, as MapLoader lays out a loc's: x in bits 0 to
	 * 6, y in 7 to 13, the kind (0 a player, 1 an NPC, 2 a loc) in 16 to 18, the index or id from
	 * bit 20 (what the menu reads back: ActionMenuHandler.onRectFilled).
	 */
	static long tag(int x, int y, int kind, int id) {
		// Kind must stay within 0 to 7 to keep to bits 16 to 18. The id is masked to 32 bits so a
		// negative one sets no bits above 51. Example: x 5, y 3, kind 1, id 7 gives 5 + 384 +
		// 65536 + 7340032 = 7405957.
		return (long) (x & 127) | (long) (y & 127) << 7 | (long) kind << 16 | ((long) id & 4294967295L) << 20;
	}

	/**
	 * The destination flag on the minimap (client.destinationX/Y, while set), turned with it as
	 * SceneView.drawMinimap turns the ground.
	 */
	static void drawFlag() {
		int x = client.destinationX * 1698720137;
		int y = client.destinationY * -1296391725;
		// Destination (0, 0) means no flag.
		if (x == 0 && y == 0) {
			return;
		}
		float sin = client.cameraYaw.getSinValueRaw();
		float cos = client.cameraYaw.getCosine();
		// Shifting by 5 turns scene units into minimap pixels: 32 units, or 4 pixels to a tile.
		int dx = (x * 128 + 64 - SceneView.viewSceneX()) >> 5;
		int dz = (y * 128 + 64 - SceneView.viewSceneZ()) >> 5;
		int sx = (int) (dx * cos + dz * sin);
		int sy = (int) (dx * sin - dz * cos);
		// A flag closer than 6 pixels to the minimap's edge is not drawn.
		if (sx * sx + sy * sy < (SceneView.MINIMAP_RADIUS - 6) * (SceneView.MINIMAP_RADIUS - 6)) {
			// A white pole 7 pixels high with a red 4 by 3 flag at its top.
			RasterBase.fillRect(SceneView.MINIMAP_X + sx, SceneView.MINIMAP_Y + sy - 6, 1, 7, 0xffffff);
			RasterBase.fillRect(SceneView.MINIMAP_X + sx + 1, SceneView.MINIMAP_Y + sy - 6, 4, 3, 0xff0000);
		}
	}

	/**
	 * The click cross, while it shows: yellow, shrinking as it fades; the red one of a click on an
	 * actor (client.crossState 2) the same for CROSS_CYCLES cycles.
	 */
	static void drawCross() {
		if (client.crossState * 114963969 == 2 && client.crossCycle < CROSS_CYCLES) {
			int x = client.crossX * 427421377;
			int y = client.crossY * 408682907;
			// Shrinks from 2 + 20 / 4 = 7 when the click happens to 2 at crossCycle 19.
			int size = 2 + (CROSS_CYCLES - client.crossCycle) / 4;
			RasterBase.drawLine(x - size, y - size, x + size, y + size, 0xff0000);
			RasterBase.drawLine(x - size, y + size, x + size, y - size, 0xff0000);
		}
		if (crossCycles > 0) {
			// From 7 at CROSS_CYCLES down to 2 at the last cycle.
			int size = 2 + crossCycles / 4;
			RasterBase.drawLine(crossX - size, crossY - size, crossX + size, crossY + size, 0xffff00);
			RasterBase.drawLine(crossX - size, crossY + size, crossX + size, crossY - size, 0xffff00);
		}
	}

	/** The scene tile under (x, y) on the minimap, as SceneView.drawMinimap turns it; null off it. */
	static int[] minimapTile(int x, int y) {
		int sx = x - SceneView.MINIMAP_X;
		int sy = y - SceneView.MINIMAP_Y;
		if (sx * sx + sy * sy > SceneView.MINIMAP_RADIUS * SceneView.MINIMAP_RADIUS) {
			return null;
		}
		float sin = client.cameraYaw.getSinValueRaw();
		float cos = client.cameraYaw.getCosine();
		// The rotation drawFlag uses is its own inverse, so applying it again maps the minimap
		// pixel back to the scene; shifting by 2 then gives tiles, 4 pixels each.
		int px = (SceneView.viewSceneX() >> 5) + (int) (sx * cos + sy * sin);
		int pz = (SceneView.viewSceneZ() >> 5) + (int) (sx * sin - sy * cos);
		return new int[] {px >> 2, pz >> 2};
	}

	/**
	 * The tile of level under (x, y) in the 3D view: the nearest one around the camera's focus
	 * whose ground, projected as CollisionMap.drawTile projects it, covers the point; null for none.
	 */
	static int[] groundTile(CollisionMap world, int level, int x, int y) {
		float px = x - client.viewportOffsetX * 2135834767 - Rasterizer.getCenterX();
		float py = y - client.viewportOffsetY * 2033487121 - Rasterizer.getCenterY();
		// Points outside the 3D view give null before any tile is tried.
		if (x < SceneView.VIEW_X || y < SceneView.VIEW_Y || x >= SceneView.VIEW_X + SceneView.VIEW_WIDTH || y >= SceneView.VIEW_Y + SceneView.VIEW_HEIGHT) {
			return null;
		}
		int[] best = null;
		float nearest = Float.MAX_VALUE;
		for (int tx = world.focusX - world.viewRadius; tx <= world.focusX + world.viewRadius; tx++) {
			for (int ty = world.focusY - world.viewRadius; ty <= world.focusY + world.viewRadius; ty++) {
				// The far corner is read too, so both it and the tile must be in bounds.
				if (!world.inBounds(level, tx, ty) || !world.inBounds(level, tx + 1, ty + 1)) {
					continue;
				}
				float[][] corners = new float[4][];
				for (int c = 0; c < 4; c++) {
					// Bit 0 of c adds 1 to x and bit 1 adds 1 to y: corner 0 is (tx, ty) and
					// corner 3 is (tx + 1, ty + 1).
					int cx = tx + (c & 1);
					int cy = ty + (c >> 1);
					corners[c] = world.project(cx * 128, world.tileHeights[level][cx][cy], cy * 128);
				}
				// A tile with any corner project gives null for is skipped.
				if (corners[0] == null || corners[1] == null || corners[2] == null || corners[3] == null) {
					continue;
				}
				// The quad is split along the 0 to 3 diagonal. Of the tiles that cover the point,
				// the one whose corner 0 has the least depth wins.
				if ((inside(px, py, corners[0], corners[1], corners[3]) || inside(px, py, corners[0], corners[3], corners[2])) && corners[0][2] < nearest) {
					nearest = corners[0][2];
					best = new int[] {tx, ty};
				}
			}
		}
		return best;
	}

	/** Whether (x, y) lies in the triangle a, b, c (either winding). */
	static boolean inside(float x, float y, float[] a, float[] b, float[] c) {
		float d1 = (x - b[0]) * (a[1] - b[1]) - (a[0] - b[0]) * (y - b[1]);
		float d2 = (x - c[0]) * (b[1] - c[1]) - (b[0] - c[0]) * (y - c[1]);
		float d3 = (x - a[0]) * (c[1] - a[1]) - (c[0] - a[0]) * (y - a[1]);
		// Inside when no two cross products have opposite signs; a point on an edge counts as
		// inside.
		return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
	}
}
