package unnamed;

/**
 * The players of the scene as the game view shows them. Each cycle every one steps along its path
 * toward its oldest step (pathX/pathY[pathLength - 1]), WALK_SPEED units a cycle, twice that
 * running or while more than two steps wait, and turns the way it goes (selectedIndex), unless
 * what it faces says otherwise (InputUtil.handleMenuAction); each frame
 * each one whose appearance has come is placed on the ground to be drawn (CollisionMap.addEntity).
 * A left click on the minimap or on the ground walks to that tile (RouteFinder.walk) and shows the
 * click cross for CROSS_CYCLES cycles; a left click on an NPC (picked as the frame drew it, aim)
 * walks to it and sends its first option (InterfaceActions), which shows the red cross.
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

	/** One cycle: the players step on, and a waiting click walks. */
	static void cycle(Scene scene) {
		if (scene == null) {
			return;
		}
		for (Object player : scene.players.entries.values()) {
			step((Npc) player);
			InputUtil.handleMenuAction(scene, (Npc) player, -1400000000);
		}
		for (Object npc : scene.npcs.entries.values()) {
			step((NpcEntity) npc);
		}
		if (crossCycles > 0) {
			crossCycles--;
		}
		client.crossCycle++;
		TileShape.resetScroll(-806820883);
		int[] click = InputListener.takeClick();
		if (click != null && click[2] == java.awt.event.MouseEvent.BUTTON1 && scene.world != null) {
			int[] tile = minimapTile(click[0], click[1]);
			NpcEntity npc = tile == null ? hoveredNpc(scene) : null;
			if (npc != null && clickNpc(scene, npc, click[0], click[1])) {
				crossCycles = 0;
				return;
			}
			if (tile == null) {
				tile = groundTile(scene.world, scene.plane * -483624883, click[0], click[1]);
			}
			if (tile != null && RouteFinder.walk(scene, tile[0], tile[1])) {
				crossX = click[0];
				crossY = click[1];
				crossCycles = CROSS_CYCLES;
				client.crossCycle = CROSS_CYCLES;
			}
		}
	}

	/** The tag an NPC is drawn with: kind 2 in the low word, its index in the high one. */
	static long npcTag(int index) {
		return 2L | (long) index << 32;
	}

	/**
	 * The nearest NPC of scene whose model was under the mouse when the last frame was drawn
	 * (the tags ColorHelper gathered); null for none.
	 */
	static NpcEntity hoveredNpc(Scene scene) {
		NpcEntity best = null;
		int nearest = Integer.MAX_VALUE;
		for (int i = 0; i <= ColorHelper.entryCount * 613116963; i++) {
			long tag = ColorHelper.getTag(i);
			Object npc = (tag & 0xffffffffL) == 2 ? scene.npcs.get((int) (tag >>> 32)) : null;
			if (npc != null && ColorHelper.depths[i] < nearest) {
				best = (NpcEntity) npc;
				nearest = ColorHelper.depths[i];
			}
		}
		return best;
	}

	/**
	 * A left click at (x, y) on npc: walks to it and sends its first option, if it has one
	 * (instructions 9 to 13 are options 1 to 5); false when it has none.
	 */
	static boolean clickNpc(Scene scene, NpcEntity npc, int x, int y) {
		NpcDefinition definition = npc.definition.configIds == null ? npc.definition : npc.definition.resolveTransform(652890385);
		String[] options = definition == null ? new String[0] : definition.getActions();
		for (int option = 0; option < options.length && option < 5; option++) {
			if (options[option] != null) {
				RouteFinder.walk(scene, npc.pathX[0], npc.pathY[0]);
				InterfaceActions.sendInterfaceOpcode(scene.npcs, npc.pathX[0], npc.pathY[0], 9 + option, npc.index * -1315528093, x, y, (short) 0);
				return true;
			}
		}
		return false;
	}

	/**
	 * Aims this frame's pick ray through the mouse: ColorHelper then gathers the tags of the models
	 * drawn under it (ModelData.drawBounded meets the ray with their boxes, BoundsMath). The ray
	 * runs from depth 50 to far, relative to the camera, turned back by world's pitch and yaw as
	 * CollisionMap.project turns the world. Called once the viewport is set.
	 */
	static void aim(CollisionMap world, int far) {
		ColorHelper.clear();
		int x = 773246731 * FrameFactory.mouseX - client.viewportOffsetX * 2135834767;
		int y = CursorState.mouseY * 8379747 - client.viewportOffsetY * 2033487121;
		ColorHelper.ready = x >= 0 && y >= 0 && x < client.viewportWidth * 27064125 && y < client.viewportHeight * 1158148203;
		ColorHelper.focusX = x * -750923805;
		ColorHelper.focusY = y * 1000488527;
		float[] near = unproject(world, x - Rasterizer.getCenterX(), y - Rasterizer.getCenterY(), 50);
		float[] end = unproject(world, x - Rasterizer.getCenterX(), y - Rasterizer.getCenterY(), far);
		Rasterizer2.drawLine((int) near[0], (int) near[1], (int) near[2], (int) end[0], (int) end[1], (int) end[2], 0);
	}

	/** The point at depth of the screen point (x, y) from the view's centre, relative to the camera. */
	static float[] unproject(CollisionMap world, int x, int y, int depth) {
		float sinA = world.pitch.getSinValueRaw();
		float cosA = world.pitch.getCosine();
		float sinB = world.yaw.getSinValueRaw();
		float cosB = world.yaw.getCosine();
		float camX = (float) x * depth / Rasterizer.getZoom();
		float screenY = (float) y * depth / Rasterizer.getZoom();
		float camZ = depth * cosA - screenY * sinA;
		return new float[] {camX * cosB - camZ * sinB, screenY * cosA + depth * sinA, camX * sinB + camZ * cosB};
	}

	/** Moves player one cycle along its path. */
	static void step(Npc player) {
		int length = player.pathLength * -574940415;
		if (length == 0) {
			return;
		}
		int x = player.localX * -1547553299;
		int y = player.localY * -1272026483;
		int targetX = player.pathX[length - 1] * 128 + 64;
		int targetY = player.pathY[length - 1] * 128 + 64;
		int speed = player.moveTypes[length - 1] == HitType.TWO || length > 2 ? WALK_SPEED * 2 : WALK_SPEED;
		int dx = Math.max(-speed, Math.min(speed, targetX - x));
		int dy = Math.max(-speed, Math.min(speed, targetY - y));
		if (dx != 0 || dy != 0) {
			for (int direction = 0; direction < 8; direction++) {
				if (client.directionDeltaX[direction] == Integer.signum(dx) && client.directionDeltaY[direction] == Integer.signum(dy)) {
					player.selectedIndex = client.orientationTable[direction] * -1685749609;
				}
			}
		}
		player.localX = (x + dx) * -1997246491;
		player.localY = (y + dy) * 302278725;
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

	/** Places the scene's players that can be drawn on its ground, for this frame. */
	static void place(Scene scene) {
		CollisionMap world = scene.world;
		int level = scene.plane * -483624883;
		for (Object value : scene.players.entries.values()) {
			Npc player = (Npc) value;
			int x = player.localX * -1547553299;
			int y = player.localY * -1272026483;
			if (!player.isReady((byte) 0) || !world.inBounds(level, x >> 7, y >> 7)) {
				continue;
			}
			CollisionMap.addEntity(world, level, x, world.tileHeights[level][x >> 7][y >> 7], y, 60, player, player.selectedIndex * 677773095, player.getId(), false);
		}
		for (Object value : scene.npcs.entries.values()) {
			NpcEntity npc = (NpcEntity) value;
			int x = npc.localX * -1547553299;
			int y = npc.localY * -1272026483;
			if (!npc.isReady((byte) 0) || !world.inBounds(level, x >> 7, y >> 7)) {
				continue;
			}
			CollisionMap.addEntity(world, level, x, world.tileHeights[level][x >> 7][y >> 7], y, npc.size * 64, npc, npc.selectedIndex * 677773095, npcTag(npc.index * -1315528093), false);
		}
	}

	/**
	 * The destination flag on the minimap (client.destinationX/Y, while set), turned with it as
	 * SceneView.drawMinimap turns the ground.
	 */
	static void drawFlag() {
		int x = client.destinationX * 1698720137;
		int y = client.destinationY * -1296391725;
		if (x == 0 && y == 0) {
			return;
		}
		float sin = client.cameraYaw.getSinValueRaw();
		float cos = client.cameraYaw.getCosine();
		int dx = (x * 128 + 64 - client.viewX * 2106329293) >> 5;
		int dz = (y * 128 + 64 - client.viewY * -2126074583) >> 5;
		int sx = (int) (dx * cos + dz * sin);
		int sy = (int) (dx * sin - dz * cos);
		if (sx * sx + sy * sy < (SceneView.MINIMAP_RADIUS - 6) * (SceneView.MINIMAP_RADIUS - 6)) {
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
			int size = 2 + (CROSS_CYCLES - client.crossCycle) / 4;
			RasterBase.drawLine(x - size, y - size, x + size, y + size, 0xff0000);
			RasterBase.drawLine(x - size, y + size, x + size, y - size, 0xff0000);
		}
		if (crossCycles > 0) {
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
		int px = (client.viewX * 2106329293 >> 5) + (int) (sx * cos + sy * sin);
		int pz = (client.viewY * -2126074583 >> 5) + (int) (sx * sin - sy * cos);
		return new int[] {px >> 2, pz >> 2};
	}

	/**
	 * The tile of level under (x, y) in the 3D view: the nearest one around the camera's focus
	 * whose ground, projected as CollisionMap.drawTile projects it, covers the point; null for none.
	 */
	static int[] groundTile(CollisionMap world, int level, int x, int y) {
		float px = x - client.viewportOffsetX * 2135834767 - Rasterizer.getCenterX();
		float py = y - client.viewportOffsetY * 2033487121 - Rasterizer.getCenterY();
		if (x < SceneView.VIEW_X || y < SceneView.VIEW_Y || x >= SceneView.VIEW_X + SceneView.VIEW_WIDTH || y >= SceneView.VIEW_Y + SceneView.VIEW_HEIGHT) {
			return null;
		}
		int[] best = null;
		float nearest = Float.MAX_VALUE;
		for (int tx = world.focusX - world.viewRadius; tx <= world.focusX + world.viewRadius; tx++) {
			for (int ty = world.focusY - world.viewRadius; ty <= world.focusY + world.viewRadius; ty++) {
				if (!world.inBounds(level, tx, ty) || !world.inBounds(level, tx + 1, ty + 1)) {
					continue;
				}
				float[][] corners = new float[4][];
				for (int c = 0; c < 4; c++) {
					int cx = tx + (c & 1);
					int cy = ty + (c >> 1);
					corners[c] = world.project(cx * 128, world.tileHeights[level][cx][cy], cy * 128);
				}
				if (corners[0] == null || corners[1] == null || corners[2] == null || corners[3] == null) {
					continue;
				}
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
		return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
	}
}
