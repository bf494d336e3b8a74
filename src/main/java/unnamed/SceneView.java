package unnamed;

/**
 * The game view while logged in: the current scene seen through the camera, and the minimap.
 * The 3D view's place, size and zoom come from ScaleCalculator.scaleToFit.
 *
 * The camera orbits the tile it follows (CameraAnchor, the local player's) at zoom units away,
 * turned by client.cameraYaw (0 looks north; the angle grows turning left) and tilted down by
 * client.cameraPitch (AnimationDef.clampPitch keeps it in range); the arrow keys turn and tilt it
 * (turn). The minimap shows the scene's ground, walls and loc dots around client.viewX/viewY (the
 * followed tile's centre, in scene units), turned with the camera, and the local player's marker
 * in its middle.
 */
final class SceneView {
	/**
	 * The 3D view's place on the screen, and the minimap's centre and radius, as the last drawing
	 * of each set them (drawView and drawMinimap, given the game frame's components); what a click
	 * on them is measured against.
	 */
	static int VIEW_X;
	static int VIEW_Y;
	static int VIEW_WIDTH;
	static int VIEW_HEIGHT;
	static int MINIMAP_X;
	static int MINIMAP_Y;
	static int MINIMAP_RADIUS;
	/** The camera's distance from the tile it follows, and how far it sees. */
	static int zoom = 1400;
	/** The cycle of the last frame drawn, so each frame knows the cycles it covers (client.frameDelta). */
	static int lastFrameCycle;
	static final int FAR = 3500;
	/** How much a cycle of a held arrow key turns and tilts the camera. */
	static final int TURN_STEP = 96;
	static final int TILT_STEP = 48;
	/** The pitch a camera that has not been tilted yet starts at. */
	static final int DEFAULT_PITCH = 2048;

	static final Canvas canvas = new Canvas();
	/** The minimap image of the scene shown: 4 pixels a tile, row 0 the north edge; rebuilt per load. */
	static int[] minimap;
	static CollisionMap minimapOf;

	private SceneView() {
	}

	/** Whether a script moves or aims the camera (AbstractMapIcon.updateMapPosition then does). */
	static boolean scripted() {
		return client.cameraPositionOverridden || client.cameraAnglesOverridden || client.cameraFocusOverridden;
	}

	/**
	 * One cycle of the camera: a script's targets move it (AbstractMapIcon.updateMapPosition);
	 * otherwise held arrow keys turn it (left and right) and tilt it (up and down).
	 */
	static void turn() {
		if (scripted()) {
			AbstractMapIcon.updateMapPosition((byte) 100);
			return;
		}
		int yaw = client.cameraYaw.get((short) 0);
		int pitch = client.cameraPitch.get((short) 0);
		// Treats 0 as unset, so a camera tilted to exactly 0 also jumps to 2048.
		if (pitch == 0) {
			pitch = DEFAULT_PITCH;
		}
		if (client.keyState[java.awt.event.KeyEvent.VK_LEFT]) {
			// Left adds to yaw, since the angle grows turning left.
			yaw += TURN_STEP;
		}
		if (client.keyState[java.awt.event.KeyEvent.VK_RIGHT]) {
			yaw -= TURN_STEP;
		}
		if (client.keyState[java.awt.event.KeyEvent.VK_UP]) {
			pitch += TILT_STEP;
		}
		if (client.keyState[java.awt.event.KeyEvent.VK_DOWN]) {
			pitch -= TILT_STEP;
		}
		// Masking wraps yaw into 0 to 16383: 16300 + 96 = 16396 becomes 12.
		client.cameraYaw.set(yaw & 0x3fff, 0);
		// Pitch is clamped instead of wrapped, so holding a key stops at the limit.
		client.cameraPitch.set(AnimationDef.clampPitch(pitch, 0), 0);
	}

	/**
	 * Draws the scene into the 3D view's area of the game frame: width by height at (x, y) (the
	 * interfaces' component of content type 1337, WidgetDrawer.drawScene).
	 */
	static void drawView(int x, int y, int width, int height) {
		// Recorded before the early return, so clicks are measured against the area even when no
		// scene is drawn.
		VIEW_X = x;
		VIEW_Y = y;
		VIEW_WIDTH = width;
		VIEW_HEIGHT = height;
		Scene scene = Constants.currentScene;
		// With no scene or no built ground yet, nothing is drawn.
		if (scene == null || scene.world == null || scene.world.tiles == null) {
			return;
		}
		CollisionMap world = scene.world;
		int level = scene.plane * -483624883;
		// Tile centre in scene units, 128 per tile plus 64: tile 10 gives 1344.
		int followX = CameraAnchor.anchorX * -1584251835 * 128 + 64;
		int followZ = CameraAnchorY.anchorY * -214044967 * 128 + 64;
		// The local player's exact position wins, but only when the player stands in this scene.
		if (EntityManager.localPlayer != null && EntityManager.localPlayer.getScene((byte) 0) == scene) {
			followX = EntityManager.localPlayer.localX * -1547553299;
			followZ = EntityManager.localPlayer.localY * -1272026483;
		}
		// Shifted by the region base, 128 units a tile, into world units.
		client.viewX = (followX + (scene.regionBaseX << 7)) * 1126376453;
		client.viewY = (followZ + (scene.regionBaseY << 7)) * 320618265;
		float sinA = client.cameraPitch.getSinValueRaw();
		float cosA = client.cameraPitch.getCosine();
		float sinB = client.cameraYaw.getSinValueRaw();
		float cosB = client.cameraYaw.getCosine();
		// A focus off the map uses ground height 0 instead of indexing outside the array.
		int ground = world.inBounds(level, followX >> 7, followZ >> 7) ? world.tileHeights[level][followX >> 7][followZ >> 7] : 0;
		world.cameraX = followX + (int) (zoom * sinB * cosA);
		// Negative is up, so subtracting lifts the camera 50 above the ground plus its tilt.
		world.cameraHeight = ground - 50 - (int) (zoom * sinA);
		world.cameraZ = followZ - (int) (zoom * cosB * cosA);
		// A script's position replaces the orbit but keeps the angles set above.
		if (client.cameraPositionOverridden) {
			world.cameraX = CameraPos.cameraX * -325062789;
			world.cameraHeight = CameraPosY.cameraY * 1615527037;
			world.cameraZ = VorbisDecoder.nextId * 1343311673;
		}
		world.pitch = client.cameraPitch;
		world.yaw = client.cameraYaw;
		world.focusX = followX >> 7;
		world.focusY = followZ >> 7;
		world.maxVisiblePlane = level;

		// scaleToFit sets the viewport fields read next, so x, y, width and height are replaced by
		// them.
		ScaleCalculator.scaleToFit(x, y, width, height, false, 0);
		x = client.viewportOffsetX * 2135834767;
		y = client.viewportOffsetY * 2033487121;
		width = client.viewportWidth * 27064125;
		height = client.viewportHeight * 1158148203;
		// Clears the view to black before the scene is drawn.
		RasterBase.fillRect(x, y, width, height, 0);
		Rasterizer.setViewport(x, y, x + width, y + height);
		Rasterizer.state.scale = client.viewportZoom * 1129651895;
		RasterBase.setClip(x, y, x + width, y + height);
		ModelRenderer.level = FAR;
		MenuView.pick(x, y, width, height);
		int now = client.cycle * 1612595797;
		CacheKey.stepAll(scene, now);
		ActorView.place(scene);
		TileGraphic.placeAll(scene);
		// The first frame reports 0 cycles instead of the whole cycle count.
		client.frameDelta = (lastFrameCycle == 0 ? 0 : now - lastFrameCycle) * -725230343;
		lastFrameCycle = now;
		TileShape.processProjectiles((byte) 0);
		world.prepare(canvas, true);
		RenderUtil.updateVisibleTiles(world, canvas, true);
		// Sub-scenes are drawn after the world, so they appear over it.
		for (CacheKey entity : scene.table.values()) {
			drawWorldEntity(world, entity);
		}
		// Keeps the stored position in step with the orbit, so a script that takes over starts
		// from it.
		if (!client.cameraPositionOverridden) {
			CameraPos.cameraX = world.cameraX * -1197566029;
			CameraPosY.cameraY = world.cameraHeight * -477405995;
			VorbisDecoder.nextId = world.cameraZ * -337711351;
		}
		OverlayRenderer.drawEntries(scene, x, y, width, height, client.cycle * 1612595797);
		RasterBase.resetClip();
		TextureManager.flushTextureQueue((TextureManager) Rasterizer.state.listener, client.cycle * 1612595797, -1467379791);
	}

	/**
	 * Draws a world entity's sub-scene over the world just drawn, at the entity's base (its
	 * sub-scene's origin at orientation 0) turned by its orientation about the sub-scene's centre:
	 * the sub-scene's own ground and locs, seen from the world's camera moved into the sub-scene's
	 * frame (its yaw turned by the orientation, 8 camera steps to one of the entity's).
	 */
	static void drawWorldEntity(CollisionMap world, CacheKey entity) {
		Scene sub = entity.scene;
		CollisionMap map = sub == null ? null : sub.world;
		if (map == null || map.tiles == null) {
			return;
		}
		// One step of the entity's orientation is 8 camera steps, masked to 0 to 16383.
		int angle = entity.orientation * 8 & 0x3fff;
		// Tiles times 64 is half the sub-scene's extent in scene units, its centre.
		int centreX = sub.width * 1296729483 * 64;
		int centreZ = sub.height * -1269171107 * 64;
		Vector3 camera = entity.fromPoint(world.cameraX, world.cameraZ, (byte) 0);
		map.cameraX = (int) camera.x;
		map.cameraZ = (int) camera.z;
		// x and z are copied out before the vector is released.
		camera.release();
		// Height relative to the entity's base, so the sub-scene is seen from the same eye.
		map.cameraHeight = world.cameraHeight - entity.position.height;
		// A camera of its own, so turning it leaves the world's yaw as it was.
		Camera yaw = new Camera(0);
		yaw.set(world.yaw.get((short) 0) + angle & 0x3fff, 0);
		map.yaw = yaw;
		map.pitch = world.pitch;
		map.focusX = centreX >> 7;
		map.focusY = centreZ >> 7;
		map.maxVisiblePlane = sub.plane * -483624883;
		map.prepare(canvas, false);
		RenderUtil.updateVisibleTiles(map, canvas, false);
	}

	/**
	 * Draws the minimap in the largest circle that fits the area width by height at (x, y) (the
	 * component of content type 1338), around the point the 3D view was last drawn for.
	 */
	static void drawMinimap(int x, int y, int width, int height) {
		Scene scene = Constants.currentScene;
		if (scene == null || scene.world == null || scene.world.tiles == null) {
			return;
		}
		MINIMAP_X = x + width / 2;
		MINIMAP_Y = y + height / 2;
		// Minus 1 keeps the circle inside the area: 152 by 160 gives radius 75.
		MINIMAP_RADIUS = Math.min(width, height) / 2 - 1;
		drawMinimap(scene, scene.plane * -483624883);
		ActorView.drawFlag();
	}

	/** The minimap: the scene's image turned with the camera, loc dots and the player's marker. */
	static void drawMinimap(Scene scene, int level) {
		CollisionMap world = scene.world;
		// Rebuilt only when the ground object changes; a change of level alone does not rebuild
		// it.
		if (minimapOf != world) {
			minimap = buildMinimap(scene, level);
			minimapOf = world;
		}
		float sin = client.cameraYaw.getSinValueRaw();
		float cos = client.cameraYaw.getCosine();
		int centreX = viewSceneX();
		int centreZ = viewSceneZ();
		int size = MapLoader.SIZE * 4;
		for (int sy = -MINIMAP_RADIUS; sy <= MINIMAP_RADIUS; sy++) {
			for (int sx = -MINIMAP_RADIUS; sx <= MINIMAP_RADIUS; sx++) {
				// Pixels outside the circle are left untouched.
				if (sx * sx + sy * sy > MINIMAP_RADIUS * MINIMAP_RADIUS) {
					continue;
				}
				// Scene units over 32 give minimap pixels, 128 units and 4 pixels a tile.
				int px = (centreX >> 5) + (int) (sx * cos + sy * sin);
				int pz = (centreZ >> 5) + (int) (sx * sin - sy * cos);
				// Row 0 is north, so z is flipped; pixels off the image are drawn black.
				int colour = px >= 0 && pz >= 0 && px < size && pz < size ? minimap[(size - 1 - pz) * size + px] : 0;
				RasterBase.setPixel(MINIMAP_X + sx, MINIMAP_Y + sy, colour);
			}
		}
		for (MapCell[] column : world.tiles[level]) {
			for (MapCell cell : column) {
				if (cell == null) {
					continue;
				}
				for (LocObject loc : cell.locs) {
					ConfigDef def = ConfigDef.get(loc.id);
					if (def != null && def.dotRgb != -1) {
						int dx = (loc.worldX - centreX) >> 5;
						int dz = (loc.worldZ - centreZ) >> 5;
						int sx = (int) (dx * cos + dz * sin);
						int sy = (int) (dx * sin - dz * cos);
						// Kept 3 pixels inside the radius so the 3 by 3 dot stays within the
						// circle.
						if (sx * sx + sy * sy < (MINIMAP_RADIUS - 3) * (MINIMAP_RADIUS - 3)) {
							RasterBase.fillRect(MINIMAP_X + sx - 1, MINIMAP_Y + sy - 1, 3, 3, def.dotRgb);
						}
					}
				}
			}
		}
		// Loaded on first need; while the archive is missing it is tried again next frame.
		if (ElementType2.elements == null) {
			ElementType2.elements = ElementType2.load(IntEntry.spriteArchive);
		}
		if (ElementType2.elements != null) {
			ValueConverter area = minimapArea(MINIMAP_RADIUS);
			int left = MINIMAP_X - MINIMAP_RADIUS;
			int top = MINIMAP_Y - MINIMAP_RADIUS;
			for (Scene view : client.scenes) {
				// Other views only; this scene's own entities are drawn below.
				if (view != scene && view.tiles != null) {
					SceneTileDrawer.renderTileModels(view, left, top, client.cameraYaw, area, -700000000);
				}
			}
			drawNpcDots(scene, left, top, area);
			WidgetComparator.renderSceneEntities(scene, left, top, client.cameraYaw, area, 1115597881);
		}
		// The player's marker, 3 by 3 white at the centre, drawn last over everything.
		RasterBase.fillRect(MINIMAP_X - 1, MINIMAP_Y - 1, 3, 3, 0xffffff);
	}

	/**
	 * The scene's NPCs on the minimap, under the players' dots: the NPC dot (ElementType2.elements[1])
	 * for each one drawn whose type shows on the minimap, placed as renderSceneEntities places a
	 * player's.
	 */
	static void drawNpcDots(Scene scene, int left, int top, ValueConverter area) {
		// Walks the packet's order; indexes with no NPC in npcs are skipped.
		for (int i = 0; i < IntStack2.depth(scene.npcIndices, (byte) 10); i++) {
			NpcEntity npc = (NpcEntity) scene.npcs.lookup(scene.npcIndices.get(i, 0));
			if (npc != null && npc.isReady((byte) 0) && npc.definition.isMinimapVisible()) {
				Vector3 pos = ArrayKind.toWorldPosition(scene, npc.localX * -1547553299, npc.localY * -1272026483, (byte) 0);
				// Each side is divided by 32 on its own, truncating toward zero before the
				// subtraction.
				int x = (int) pos.x / 32 - client.viewX * 2106329293 / 32;
				int z = (int) pos.z / 32 - client.viewY * -2126074583 / 32;
				pos.release();
				ComponentFactory.drawMinimapMarker(left, top, x, z, client.cameraYaw, ElementType2.elements[1], area, (byte) 0);
			}
		}
	}

	/** Where the view is centred (client.viewX and viewY, world units) within the current scene. */
	static int viewSceneX() {
		// Expects Constants.currentScene to be set.
		return client.viewX * 2106329293 - (Constants.currentScene.regionBaseX << 7);
	}

	static int viewSceneZ() {
		return client.viewY * -2126074583 - (Constants.currentScene.regionBaseY << 7);
	}

	/** The minimap's round area of radius as the dots are drawn into it: each row's start and width. */
	static ValueConverter minimapArea(int radius) {
		ValueConverter area = new ValueConverter();
		// Odd, so a centre row and column exist: radius 3 gives 7.
		int size = radius * 2 + 1;
		area.width = size * 1709305797;
		area.height = size * -38113611;
		area.tint = new int[size];
		area.mode = new int[size];
		for (int row = 0; row < size; row++) {
			// The circle's half-width at this row: radius 5 gives 5 at row 5 and 0 at row 0.
			int half = (int) Math.sqrt(radius * radius - (row - radius) * (row - radius));
			area.tint[row] = radius - half;
			area.mode[row] = half * 2 + 1;
		}
		return area;
	}

	/** The minimap image of a level of the scene: the ground's colours, then the walls in white. */
	static int[] buildMinimap(Scene scene, int level) {
		int size = MapLoader.SIZE * 4;
		int[] image = new int[size * size];
		MapCell[][] tiles = scene.world.tiles[level];
		for (int x = 0; x < MapLoader.SIZE; x++) {
			for (int y = 0; y < MapLoader.SIZE; y++) {
				MapCell cell = tiles[x][y];
				if (cell == null) {
					continue;
				}
				// Tile y grows north while image row 0 is north, so rows are flipped.
				int top = (MapLoader.SIZE - 1 - y) * 4;
				// 16 colours a tile, 4 by 4 row by row; -1 leaves that pixel as it is.
				for (int pixel = 0; pixel < 16; pixel++) {
					int hsl = cell.minimapColours[pixel];
					if (hsl != -1) {
						image[(top + pixel / 4) * size + x * 4 + pixel % 4] = Rasterizer.paletteColors[hsl];
					}
				}
				for (LocObject loc : cell.locs) {
					// Loc types above 3 are not drawn as lines.
					if (loc.type > 3) {
						continue;
					}
					for (int i = 0; i < 4; i++) {
						// Rotation picks the edge: 0 the left column, 1 the top row, 2 the right
						// column, 3 the bottom row; i runs along it.
						int column = loc.rotation == 0 ? 0 : loc.rotation == 2 ? 3 : i;
						int row = loc.rotation == 1 ? 0 : loc.rotation == 3 ? 3 : i;
						image[(top + row) * size + x * 4 + column] = 0xeeeeee;
					}
				}
			}
		}
		return image;
	}
}
