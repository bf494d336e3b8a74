package unnamed;

/**
 * Builds a scene from the map files of the cache (SceneLoadTask runs it): the terrain of each
 * region or instanced chunk (DrawOps.loadTile, RenderUtil.drawTextureBlock), the locs with their
 * collision flags (FlagGrid), then the ground's tiles (MapCell) with their colours and lighting,
 * in the scene's CollisionMap.
 *
 * Map files: archive 5, the terrain of region (rx, ry) in the group named "m{rx}_{ry}" and its
 * locs in "l{rx}_{ry}" (see stubs/server/MapFiles). Locs: a count (short), then per loc its type
 * id (short), level, local x, local y and placement (type << 2 | rotation).
 *
 * The ground's shapes: an overlay covers the triangles OVERLAY[shape] of the tile's nine points,
 * the underlay the rest (UNDERLAY[shape]); shape 0 is the whole tile, 1 the south-west half, 2
 * the west half, 3 the south-west corner, 4 all but the north-east corner. A rotation turns the
 * points a quarter clockwise each (west edge to north edge), as chunks turn.
 */
final class MapLoader {
	/**
	 * 13 chunks of 8 tiles; tileHeights holds SIZE + 1 corners each way.
	 */
	static final int SIZE = 104;

	/**
	 * Three grid points per triangle, indexed by shape; shape 0 is triangles 0, 2, 8 and 0, 8, 6,
	 * the whole tile.
	 */
	static final int[][] OVERLAY = {{0, 2, 8, 0, 8, 6}, {0, 2, 6}, {0, 1, 7, 0, 7, 6}, {0, 1, 3}, {0, 2, 5, 0, 5, 7, 0, 7, 6}};
	/**
	 * Shape 0 leaves no underlay, as its overlay covers the whole tile.
	 */
	static final int[][] UNDERLAY = {{}, {2, 8, 6}, {1, 2, 8, 1, 8, 7}, {1, 2, 8, 1, 8, 6, 1, 6, 3}, {5, 8, 7}};

	private MapLoader() {
	}

	/** The group of a region's terrain ('m') or locs ('l') file, or -1 when the archive has none. */
	static int mapGroup(Archive2 archive, char kind, int region) {
		// Region ids pack x << 8 | y: region 12850 (50, 50) gives the group named "m50_50".
		return archive.getGroupId(kind + "" + (region >> 8) + "_" + (region & 255), 0);
	}

	/**
	 * The region-load packet (instanced false) and the instanced-region packet: the local player's
	 * tile x and y (shorts) and level (a byte), then for an instance the chunk grid as RegionMap
	 * decodes it. The scene becomes the 13 by 13 chunks around the player's chunk; the client goes
	 * to STATE_LOADING_SCENE and loads it once its files are at hand (client.cycleSceneLoad).
	 */
	static void readRegion(BitBuffer packet, boolean instanced) {
		int tileX = ByteBuffer.readUShortStaticC(packet, 0);
		int tileY = ByteBuffer.readUShortStaticC(packet, 0);
		int level = ByteBuffer.readUByteStatic2(packet, -346779531);
		SceneRegion region = new SceneRegion();
		region.regions = new RegionMap();
		region.instanced = instanced;
		if (instanced) {
			RegionMap.loadRegions(region.regions, packet, 4, 13, 13);
		} else {
			region.regions.buildArea(tileX >> 3, tileY >> 3, 0);
		}
		// The base is 6 chunks west and south of the player's chunk, centring the 13 chunks on it:
		// tileX 3222 is chunk 402, base 3168, local x 54.
		region.baseX = ((tileX >> 3) - 6) * 8;
		region.baseY = ((tileY >> 3) - 6) * 8;
		region.level = level;
		Scene scene = Constants.currentScene;
		if (scene == null) {
			scene = new Scene();
			client.scenes.add(scene);
			Constants.currentScene = scene;
			AbstractEntry.sharedCache = scene;
			client.worldView = new EntryList();
			client.worldView.scene = scene;
		} else {
			// The old base, read back plain, minus the new: a base moved 8 tiles east shifts every
			// actor 8 tiles west locally.
			shiftActors(scene, scene.baseX * -1444178379 - region.baseX, scene.baseY * -351145363 - region.baseY);
		}
		scene.baseX = region.baseX * 182422557;
		scene.baseY = region.baseY * 771221349;
		scene.plane = level * 339443845;
		CameraAnchor.anchorX = (tileX - region.baseX) * -280398195;
		CameraAnchorY.anchorY = (tileY - region.baseY) * 637383017;
		DateRule.loadingScene = scene;
		client.sceneLoadSettings = region;
		client.sceneLoadRequested = true;
		GameHost.instance.setGameState(client.STATE_LOADING_SCENE);
	}

	/**
	 * Moves the scene's players, NPCs and world entities dx, dy tiles in its local coordinates, so
	 * that they keep their world tiles when its base moves the other way (a region around another
	 * chunk).
	 */
	/** Moves one player or NPC and its path steps dx, dy tiles (shiftActors). */
	static void shift(Entity actor, int[] pathX, int[] pathY, int dx, int dy) {
		// Local positions are in 128ths of a tile; path steps are in whole tiles.
		actor.localX = (actor.localX * -1547553299 + dx * 128) * -1997246491;
		actor.localY = (actor.localY * -1272026483 + dy * 128) * 302278725;
		for (int i = 0; i < pathX.length; i++) {
			pathX[i] += dx;
			pathY[i] += dy;
		}
	}

	static void shiftActors(Scene scene, int dx, int dy) {
		for (Object value : scene.players.entries.values()) {
			shift((Npc) value, ((Npc) value).pathX, ((Npc) value).pathY, dx, dy);
		}
		for (Object value : scene.npcs.entries.values()) {
			shift((NpcEntity) value, ((NpcEntity) value).pathX, ((NpcEntity) value).pathY, dx, dy);
		}
		// Position, start and base are all in 128ths of a tile.
		for (CacheKey entity : scene.table.values()) {
			entity.position.x += dx * 128;
			entity.position.y += dy * 128;
			entity.from.x += dx * 128;
			entity.from.y += dy * 128;
			entity.baseX += dx * 128;
			entity.baseY += dy * 128;
		}
	}

	/**
	 * Whether every file the load of region needs is at hand: the map files of its regions, the
	 * ground and loc definitions and the locs' models. What is missing is requested, so a caller
	 * asks again each cycle until it is.
	 */
	static boolean ready(Archive2 maps, SceneRegion region) {
		// Non-short-circuit &, so every group is checked, and what is missing requested, even
		// after one is found missing.
		boolean ready = Logger.archive.groupReady(1, 0) & Logger.archive.groupReady(4, 0) & Logger.archive.groupReady(6, 0);
		for (int id : region.regions.regionIds) {
			if (id == -1) {
				continue;
			}
			int terrain = mapGroup(maps, 'm', id);
			int locs = mapGroup(maps, 'l', id);
			// A region with no terrain group counts as ready.
			ready &= terrain == -1 || maps.groupReady(terrain, 0);
			// A loc file is read only when it and everything checked before it are ready; each
			// loc's type id gives the models to check.
			if (locs != -1 && maps.groupReady(locs, 0) && ready) {
				ByteBuffer buffer = new ByteBuffer(maps.readFile(locs, 0, 0));
				int count = ByteBuffer.readUShortStaticC(buffer, 0);
				for (int i = 0; i < count; i++) {
					ConfigDef def = ConfigDef.get(ByteBuffer.readUShortStaticC(buffer, 0));
					// Skips level, x, y and placement; position holds a multiplied form, so the
					// step is 4 times its multiplier.
					buffer.position += 4 * -1095856699;
					if (def != null && def.modelIds != null) {
						for (int model : def.modelIds) {
							ready &= DateRangeEntry.modelArchive.groupReady(model, 0);
						}
					}
				}
			} else {
				// A region with no loc group keeps ready as it is; any other way here sets it
				// false.
				ready &= locs == -1;
			}
		}
		return ready;
	}

	/** Loads region into scene: its terrain, its ground and its locs, each with their collision flags. */
	static void load(Scene scene, Archive2 maps, SceneRegion region) {
		// Must run first: terrain loading clears the solid flag on the fresh, fully blocked
		// collision grids.
		clear(scene);
		if (!region.instanced) {
			for (int id : region.regions.regionIds) {
				// Scene offset of the region's south-west tile: region x 50 at base 3168 gives
				// 3200 - 3168 = 32.
				int offsetX = (id >> 8) * 64 - region.baseX;
				int offsetY = (id & 255) * 64 - region.baseY;
				byte[] terrain = file(maps, 'm', id);
				if (terrain != null) {
					loadTerrain(scene, terrain, offsetX, offsetY, (id >> 8) * 64, (id & 255) * 64);
				}
			}
		} else {
			for (int level = 0; level < 4; level++) {
				for (int cx = 0; cx < 13; cx++) {
					for (int cy = 0; cy < 13; cy++) {
						int chunk = region.regions.tiles[level][cx][cy];
						byte[] terrain = chunk == -1 ? null : file(maps, 'm', regionOf(chunk));
						if (terrain == null) {
							TileShape.copyTileFlags(scene.tileHeights, level, cx * 8, cy * 8, -1790487635);
							continue;
						}
						// A chunk reference holds the source chunk's x and y (>> 3 the region, & 7
						// the chunk in it), bits 24 and 25 the source level and bits 22 and 23 the
						// rotation.
						int zoneX = TerrainData.unpackBits(chunk, -2088305504);
						int zoneY = Flags2.extractFlags(chunk, 0);
						RenderUtil.drawTextureBlock(scene, terrain, level, cx * 8, cy * 8, chunk >> 24 & 3, (zoneX & 7) * 8, (zoneY & 7) * 8,
								chunk >> 22 & 3, zoneX * 8 - cx * 8, zoneY * 8 - cy * 8, 0);
					}
				}
			}
		}
		// Runs after every region's terrain is in, since a tile's blend reads underlays two tiles
		// away, which may lie in a neighbouring region.
		buildGround(scene);
		if (!region.instanced) {
			for (int id : region.regions.regionIds) {
				byte[] locs = file(maps, 'l', id);
				if (locs != null) {
					loadLocs(scene, locs, (id >> 8) * 64 - region.baseX, (id & 255) * 64 - region.baseY);
				}
			}
		} else {
			for (int level = 0; level < 4; level++) {
				for (int cx = 0; cx < 13; cx++) {
					for (int cy = 0; cy < 13; cy++) {
						int chunk = region.regions.tiles[level][cx][cy];
						byte[] locs = chunk == -1 ? null : file(maps, 'l', regionOf(chunk));
						if (locs != null) {
							int zoneX = TerrainData.unpackBits(chunk, -2088305504);
							int zoneY = Flags2.extractFlags(chunk, 0);
							// The whole loc file is read for every chunk; loadChunkLocs keeps only
							// the locs of the chunk asked for.
							loadChunkLocs(scene, locs, level, cx * 8, cy * 8, chunk >> 24 & 3, (zoneX & 7) * 8, (zoneY & 7) * 8, chunk >> 22 & 3);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a world entity's sub-scene (SceneUtil makes it) from the map region its definition
	 * names: the region's x and y, a byte each, at the definition's start. The region is loaded as
	 * the world scene's regions are, its south-west tile at the sub-scene's (0, 0); a definition
	 * naming no region leaves the sub-scene empty. The map files are at hand by then (the start
	 * fetches every group).
	 */
	static void loadSubScene(Scene scene, CachedObject definition) {
		// Fewer than two bytes names no region, leaving the sub-scene empty.
		if (definition == null || definition.data == null || definition.data.length < 2) {
			return;
		}
		// & 0xff reads the bytes unsigned, so regions 128 to 255 are not negative.
		int id = RegionMap.pack(definition.data[0] & 0xff, definition.data[1] & 0xff);
		SceneRegion region = new SceneRegion();
		region.regions = new RegionMap();
		region.regions.regionIds = new int[] {id};
		// A base at the region's south-west tile makes its scene offset (0, 0).
		region.baseX = (id >> 8) * 64;
		region.baseY = (id & 255) * 64;
		load(scene, client.sceneLoader, region);
		// The tiles with ground are the sub-scene's tiles (SceneTileDrawer marks each on the minimap).
		int level = scene.plane * -483624883;
		for (int x = 0; x < scene.tiles[level].length; x++) {
			for (int y = 0; y < scene.tiles[level][x].length; y++) {
				if (scene.underlays[level][x][y] != 0 || scene.overlays[level][x][y] != 0) {
					scene.tiles[level][x][y] = new Tile();
				}
			}
		}
	}

	/** The region key (RegionMap.pack of its x and y) of a packed chunk reference. */
	static int regionOf(int chunk) {
		return RegionMap.pack(TerrainData.unpackBits(chunk, -2088305504) >> 3, Flags2.extractFlags(chunk, 0) >> 3);
	}

	/** A region's terrain or locs file, or null when the archive has none. */
	static byte[] file(Archive2 maps, char kind, int region) {
		// Region -1 means no region, hence no file.
		int group = region == -1 ? -1 : mapGroup(maps, kind, region);
		return group == -1 ? null : maps.readFile(group, 0, 0);
	}

	/** Empties the scene's map and makes new collision maps, every tile blocked until loaded. */
	static void clear(Scene scene) {
		for (int level = 0; level < 4; level++) {
			for (int x = 0; x < SIZE; x++) {
				java.util.Arrays.fill(scene.tileHeights[level][x], 0);
				java.util.Arrays.fill(scene.underlays[level][x], (byte) 0);
				java.util.Arrays.fill(scene.overlays[level][x], (byte) 0);
				java.util.Arrays.fill(scene.overlayShapes[level][x], (byte) 0);
				java.util.Arrays.fill(scene.overlayRotations[level][x], (byte) 0);
				java.util.Arrays.fill(scene.tileFlags[level][x], (byte) 0);
			}
			// Heights have one more row than tiles: the corners along the east edge.
			java.util.Arrays.fill(scene.tileHeights[level][SIZE], 0);
		}
		scene.collisionMaps = new FlagGrid[4];
		for (int level = 0; level < 4; level++) {
			// Every tile starts blocked; loadTerrain clears the ones it loads.
			scene.collisionMaps[level] = new FlagGrid(SIZE, SIZE, true);
		}
		client.stopAreaSounds(scene);
		scene.world = new CollisionMap();
		// A new tile array drops every previous MapCell and its locs.
		scene.world.tiles = new MapCell[4][SIZE][SIZE];
		scene.world.tileHeights = scene.tileHeights;
	}

	/**
	 * The terrain of a whole region, its south-west tile at (offsetX, offsetY) in the scene, world
	 * tile (worldX, worldY); tiles outside the scene are read past.
	 */
	static void loadTerrain(Scene scene, byte[] data, int offsetX, int offsetY, int worldX, int worldY) {
		for (int level = 0; level < 4; level++) {
			FlagGrid collision = scene.collisionMaps[level];
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					int sx = offsetX + x;
					int sy = offsetY + y;
					if (sx >= 0 && sx < SIZE && sy >= 0 && sy < SIZE) {
						// Only interior tiles lose the solid flag; the grid's edges stay blocked.
						if (collision.isInteriorAt(sx, sy, (byte) 0)) {
							collision.clearFlags(sx, sy, FlagGrid.FLAG_SOLID, 0);
						}
					}
				}
			}
		}
		ByteBuffer buffer = new ByteBuffer(data);
		for (int level = 0; level < 4; level++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					int sx = offsetX + x;
					int sy = offsetY + y;
					boolean inside = sx >= 0 && sx < SIZE && sy >= 0 && sy < SIZE;
					// Tiles outside the scene are still read, with -1 coordinates, so the buffer
					// stays in step with the file's 4 by 64 by 64 tile order.
					DrawOps.loadTile(scene, buffer, inside ? level : 0, inside ? sx : -1, inside ? sy : -1, worldX + x, worldY + y, 0, 0);
				}
			}
		}
	}

	/** The locs of a whole region, placed with their south-west tile (offsetX, offsetY) in the scene. */
	static void loadLocs(Scene scene, byte[] data, int offsetX, int offsetY) {
		ByteBuffer buffer = new ByteBuffer(data);
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		for (int i = 0; i < count; i++) {
			int id = ByteBuffer.readUShortStaticC(buffer, 0);
			int level = ByteBuffer.readUByteStatic2(buffer, -346779531);
			int x = ByteBuffer.readUByteStatic2(buffer, -346779531) + offsetX;
			int y = ByteBuffer.readUByteStatic2(buffer, -346779531) + offsetY;
			int placement = ByteBuffer.readUByteStatic2(buffer, -346779531);
			// Locs outside the scene or on its last row or column are dropped.
			if (x >= 0 && y >= 0 && x < SIZE - 1 && y < SIZE - 1) {
				addLoc(scene, level, x, y, id, placement >> 2, placement & 3);
			}
		}
	}

	/**
	 * The locs of one 8 by 8 chunk of a region (its south-west tile (chunkX, chunkY) within the
	 * region, on sourceLevel), turned by rotation and placed on the chunk at (x, y) of level.
	 */
	static void loadChunkLocs(Scene scene, byte[] data, int level, int x, int y, int sourceLevel, int chunkX, int chunkY, int rotation) {
		ByteBuffer buffer = new ByteBuffer(data);
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		for (int i = 0; i < count; i++) {
			int id = ByteBuffer.readUShortStaticC(buffer, 0);
			int locLevel = ByteBuffer.readUByteStatic2(buffer, -346779531);
			int lx = ByteBuffer.readUByteStatic2(buffer, -346779531) - chunkX;
			int ly = ByteBuffer.readUByteStatic2(buffer, -346779531) - chunkY;
			int placement = ByteBuffer.readUByteStatic2(buffer, -346779531);
			// Only locs of the chosen source level and 8 by 8 chunk are placed.
			if (locLevel != sourceLevel || lx < 0 || ly < 0 || lx >= 8 || ly >= 8) {
				continue;
			}
			ConfigDef def = ConfigDef.get(id);
			int locRotation = placement & 3;
			// An odd rotation swaps a loc's x and y sizes; an unknown type counts as 1 by 1.
			int width = def == null ? 1 : (locRotation & 1) == 0 ? def.sizeX : def.sizeY;
			int length = def == null ? 1 : (locRotation & 1) == 0 ? def.sizeY : def.sizeX;
			int[] turned = rotateFootprint(lx, ly, width, length, rotation);
			int tx = x + turned[0];
			int ty = y + turned[1];
			if (tx >= 0 && ty >= 0 && tx < SIZE - 1 && ty < SIZE - 1) {
				// The loc's own rotation plus the chunk's, kept in 0 to 3.
				addLoc(scene, level, tx, ty, id, placement >> 2, locRotation + rotation & 3);
			}
		}
	}

	/**
	 * The south-west tile, within its 8 by 8 chunk, of a footprint of width by length tiles at
	 * (x, y) once the chunk is turned rotation quarters clockwise (as drawTextureBlock turns tiles:
	 * one turn takes (0, 0) to (0, 7)).
	 */
	static int[] rotateFootprint(int x, int y, int width, int length, int rotation) {
		switch (rotation & 3) {
		case 1:
			// A 2 wide footprint at (0, 0) turns to (0, 6), covering rows 6 and 7.
			return new int[] {y, 8 - x - width};
		case 2:
			return new int[] {8 - x - width, 8 - y - length};
		case 3:
			return new int[] {8 - y - length, x};
		default:
			return new int[] {x, y};
		}
	}

	/**
	 * Places loc id on the scene's tile (x, y) of level: its collision flags on the level it
	 * blocks (a bridge's tiles block the level below) and its model, fitted to the ground.
	 */
	static void addLoc(Scene scene, int level, int x, int y, int id, int type, int rotation) {
		ConfigDef def = ConfigDef.get(id);
		if (def == null) {
			return;
		}
		int blockLevel = level;
		// Bit 2 on a level 1 tile marks a bridge: its locs block the level below, and on level 0
		// they block nothing.
		if ((scene.tileFlags[1][x][y] & 2) != 0) {
			blockLevel--;
		}
		FlagGrid collision = blockLevel >= 0 ? scene.collisionMaps[blockLevel] : null;
		int width = (rotation & 1) == 0 ? def.sizeX : def.sizeY;
		int length = (rotation & 1) == 0 ? def.sizeY : def.sizeX;
		// Clamped so the corner reads below stay within the SIZE + 1 heights.
		if (x + width > SIZE) {
			width = SIZE - x;
		}
		if (y + length > SIZE) {
			length = SIZE - y;
		}
		LocObject loc = new LocObject();
		loc.id = id;
		loc.type = type;
		loc.rotation = rotation;
		loc.plane = level;
		loc.x = x;
		loc.y = y;
		loc.sizeX = width;
		loc.sizeY = length;
		// Types 0 to 3 are walls, 4 to 9 wall decorations, 10 to 21 scenery, 22 ground
		// decorations.
		loc.layer = type <= 3 ? 0 : type <= 9 ? 1 : type <= 21 ? 2 : 3;
		// x and y 7 bits each, level 2 bits at 14, 2 at bit 16, id from bit 20: x 5, y 3, level 0,
		// id 1 gives 1180037.
		loc.tag = (long) (x & 127) | (long) (y & 127) << 7 | (long) (level & 3) << 14 | 2L << 16 | ((long) id & 4294967295L) << 20;
		// The footprint's centre in 128ths of a tile: a 2 wide loc at x 10 gives 1280 + 128 =
		// 1408.
		loc.worldX = x * 128 + width * 64;
		loc.worldZ = y * 128 + length * 64;
		int[][] heights = scene.tileHeights[level];
		// The mean of the footprint's four corner heights.
		loc.height = (heights[x][y] + heights[x + width][y] + heights[x][y + length] + heights[x + width][y + length]) / 4;
		if (type <= 3) {
			if (collision != null && def.solid) {
				collision.addWall(x, y, type, rotation, false);
			}
		} else if (type <= 21) {
			if (collision != null && def.solid) {
				collision.addRectFlags(x, y, width, length, false);
			}
		}
		// A solid ground decoration blocks its one tile.
		if (collision != null && type == 22 && def.solid) {
			FlagGrid.markSolidStatic(collision, x, y);
		}
		loc.model = LinkedNodeIterator.getCachedModel(def, type, rotation, heights, loc.worldX, loc.height, loc.worldZ);
		MapCell cell = cell(scene, level, x, y);
		cell.locs.add(loc);
		if (def.sound != null) {
			// Its area sound, heard from the tiles it covers.
			LinkedQueue.append(scene.sounds, new PlayerSpawn(level, x * 128, y * 128, (x + width) * 128, (y + length) * 128, def));
		}
		if (loc.layer == 2) {
			// Counts the scenery on the tile in the stored form the draw walk multiplies back.
			cell.objectCount += -71349889;
		}
		// A type 2 wall gets a second model turned one quarter on, on the same tile with the same
		// tag.
		if (type == 2 && def.modelIds != null) {
			LocObject second = new LocObject();
			second.id = id;
			second.type = type;
			second.rotation = rotation + 1 & 3;
			second.plane = level;
			second.x = x;
			second.y = y;
			second.sizeX = 1;
			second.sizeY = 1;
			second.tag = loc.tag;
			second.worldX = loc.worldX;
			second.worldZ = loc.worldZ;
			second.height = loc.height;
			second.model = LinkedNodeIterator.getCachedModel(def, type, second.rotation, heights, loc.worldX, loc.height, loc.worldZ);
			cell.locs.add(second);
		}
	}

	/** The scene's tile (level, x, y), made when it is not there yet. */
	static MapCell cell(Scene scene, int level, int x, int y) {
		MapCell cell = scene.world.tiles[level][x][y];
		if (cell == null) {
			cell = new MapCell(level, x, y);
			scene.world.tiles[level][x][y] = cell;
		}
		return cell;
	}

	/**
	 * Blocks the tiles whose settings say so (bit 1; a bridge's on the level below) and builds
	 * every tile's ground: colours blended over the underlays around it, lit by the slope of the
	 * ground, overlays in their shapes.
	 */
	static void buildGround(Scene scene) {
		for (int level = 0; level < 4; level++) {
			for (int x = 0; x < SIZE; x++) {
				for (int y = 0; y < SIZE; y++) {
					// Bit 1 of a tile's settings blocks it; a bridge's tiles block the level
					// below, none below level 0.
					if ((scene.tileFlags[level][x][y] & 1) != 0) {
						int blockLevel = (scene.tileFlags[1][x][y] & 2) != 0 ? level - 1 : level;
						if (blockLevel >= 0) {
							FlagGrid.markSolidStatic(scene.collisionMaps[blockLevel], x, y);
						}
					}
				}
			}
		}
		int[][][] light = new int[4][SIZE + 1][SIZE + 1];
		for (int level = 0; level < 4; level++) {
			int[][] heights = scene.tileHeights[level];
			for (int x = 0; x <= SIZE; x++) {
				for (int y = 0; y <= SIZE; y++) {
					// Slope from the neighbouring corners, clamped at the scene edges.
					int dx = heights[Math.min(x + 1, SIZE)][y] - heights[Math.max(x - 1, 0)][y];
					int dy = heights[x][Math.min(y + 1, SIZE)] - heights[x][Math.max(y - 1, 0)];
					// Light from the south-west and above: ground rising toward the light is brighter.
					light[level][x][y] = Math.max(48, Math.min(127, 96 + (dy + dx) / 4));
				}
			}
		}
		for (int level = 0; level < 4; level++) {
			for (int x = 0; x < SIZE; x++) {
				for (int y = 0; y < SIZE; y++) {
					int underlay = scene.underlays[level][x][y] & 0xff;
					int overlay = scene.overlays[level][x][y] & 0xff;
					if (underlay == 0 && overlay == 0) {
						continue;
					}
					buildTile(scene, level, x, y, underlay == 0 ? -1 : blendUnderlay(scene, level, x, y), overlay, light[level]);
				}
			}
		}
	}

	/** The underlay colour of a tile (packed HSL), blended over the underlays of the tiles around it. */
	static int blendUnderlay(Scene scene, int level, int x, int y) {
		int hue = 0;
		int saturation = 0;
		int lightness = 0;
		int range = 0;
		int count = 0;
		// A 5 by 5 window clipped to the scene.
		for (int nx = Math.max(0, x - 2); nx <= Math.min(SIZE - 1, x + 2); nx++) {
			for (int ny = Math.max(0, y - 2); ny <= Math.min(SIZE - 1, y + 2); ny++) {
				int id = scene.underlays[level][nx][ny] & 0xff;
				// Only tiles with an underlay count; the caller asks only for tiles with one, so
				// count is at least 1.
				if (id != 0) {
					Logger def = Logger.get(id);
					hue += def.getHue();
					saturation += def.getSaturation();
					lightness += def.getLightness();
					range += def.getRange();
					count++;
				}
			}
		}
		// Hue is weighted by the summed range, never divided by less than 1.
		return packHsl(hue * 256 / Math.max(range, 1), saturation / count, lightness / count);
	}

	/** A colour of 0 to 255 hue, saturation and lightness, packed as the palette indexes it. */
	static int packHsl(int hue, int saturation, int lightness) {
		// 6 bits hue, 3 saturation, 7 lightness: 128, 200, 100 packs as 32 << 10 | 6 << 7 | 50 =
		// 33586.
		return (hue & 255) >> 2 << 10 | Math.min(saturation, 255) >> 5 << 7 | Math.min(lightness, 255) >> 1;
	}

	/** A packed colour with its lightness scaled by light (0 to 127, 96 as it is). */
	static int shade(int hsl, int light) {
		// Lightness 60 at light 127 becomes 79; the result stays within 2 to 126.
		int lightness = (hsl & 127) * light / 96;
		return hsl & ~127 | Math.max(2, Math.min(126, lightness));
	}

	static ColourDefinition overlay(int id) {
		ColourDefinition def = (ColourDefinition) ColourDefinition.modelCache.get(id);
		if (def == null) {
			byte[] data = Logger.archive == null ? null : Logger.archive.readFile(4, id, 0);
			// A missing file still makes a definition from no data, which is cached too, so it is
			// not read again.
			def = new ColourDefinition(data == null ? null : new ByteBuffer(data), id);
			ColourDefinition.modelCache.put(def, id);
		}
		return def;
	}

	/** The ground of one tile: the underlay's triangles and the overlay's, lit at the corners. */
	static void buildTile(Scene scene, int level, int x, int y, int underlayHsl, int overlay, int[][] light) {
		MapCell cell = cell(scene, level, x, y);
		int[][] heights = scene.tileHeights[level];
		// Shapes above 4 wrap onto the five known ones.
		int shape = overlay == 0 ? 0 : scene.overlayShapes[level][x][y] % OVERLAY.length;
		int rotation = scene.overlayRotations[level][x][y] & 3;
		int overlayHsl = -1;
		int overlayMinimap = -1;
		if (overlay != 0) {
			ColourDefinition def = overlay(overlay);
			overlayHsl = packHsl(def.getHue(), def.getSaturation(), def.getLightness());
			// With no overlay id the minimap shows the ground colour.
			overlayMinimap = def.getOverlayId() == -1 ? overlayHsl : packHsl(def.getOverlayHue(), def.getOverlaySaturation(), def.getOverlayLightness());
		}
		// South-west, south-east, north-west, north-east: the order bilinear weights them in.
		int[] corners = {heights[x][y], heights[x + 1][y], heights[x][y + 1], heights[x + 1][y + 1]};
		int[] lights = {light[x][y], light[x + 1][y], light[x][y + 1], light[x + 1][y + 1]};
		int[] pointLight = new int[9];
		for (int p = 0; p < 9; p++) {
			int gx = p % 3;
			int gz = p / 3;
			cell.pointHeights[p] = bilinear(corners, gx, gz);
			pointLight[p] = bilinear(lights, gx, gz);
		}
		int[] over = overlay == 0 ? new int[0] : OVERLAY[shape];
		// With no overlay the underlay takes the whole-tile triangles.
		int[] under = overlay == 0 ? OVERLAY[0] : UNDERLAY[shape];
		int count = (over.length + under.length) / 3;
		cell.triangleA = new int[count];
		cell.triangleB = new int[count];
		cell.triangleC = new int[count];
		cell.colourA = new int[count];
		cell.colourB = new int[count];
		cell.colourC = new int[count];
		int t = 0;
		// Underlay first, so overlay triangles later overwrite the minimap pixels they share.
		for (int pass = 0; pass < 2; pass++) {
			int[] points = pass == 0 ? under : over;
			int hsl = pass == 0 ? underlayHsl : overlayHsl;
			for (int i = 0; i < points.length; i += 3, t++) {
				int a = rotatePoint(points[i], rotation);
				int b = rotatePoint(points[i + 1], rotation);
				int c = rotatePoint(points[i + 2], rotation);
				cell.triangleA[t] = a;
				cell.triangleB[t] = b;
				cell.triangleC[t] = c;
				// -1 keeps the triangle undrawn.
				cell.colourA[t] = hsl == -1 ? -1 : shade(hsl, pointLight[a]);
				cell.colourB[t] = hsl == -1 ? -1 : shade(hsl, pointLight[b]);
				cell.colourC[t] = hsl == -1 ? -1 : shade(hsl, pointLight[c]);
				int minimap = pass == 0 ? underlayHsl : overlayMinimap;
				for (int pixel = 0; pixel < 16; pixel++) {
					// The pixel centre in eighths of the tile from the south-west corner; row 0 is the north.
					int px = (pixel % 4) * 2 + 1;
					// Row 0 gives pz 7, row 3 gives pz 1.
					int pz = 7 - (pixel / 4) * 2;
					if (inside(px, pz, a, b, c)) {
						cell.minimapColours[pixel] = minimap;
					}
				}
			}
		}
	}

	/** The height (or light) at grid point (gx, gz) of a tile from its four corners' values. */
	static int bilinear(int[] corners, int gx, int gz) {
		// Weights add up to 4: corners 0, 40, 80 and 120 give 60 at the centre, their mean.
		int south = corners[0] * (2 - gx) + corners[1] * gx;
		int north = corners[2] * (2 - gx) + corners[3] * gx;
		return (south * (2 - gz) + north * gz) / 4;
	}

	/** Grid point p turned rotation quarters clockwise: (gx, gz) to (gz, 2 - gx). */
	static int rotatePoint(int p, int rotation) {
		int gx = p % 3;
		int gz = p / 3;
		// Each turn takes a west-edge point to the north edge: point 0 turns to 6.
		for (int r = 0; r < rotation; r++) {
			int turned = gz;
			gz = 2 - gx;
			gx = turned;
		}
		return gx + gz * 3;
	}

	/** Whether (px, pz), in eighths of a tile, lies in the triangle of grid points a, b, c. */
	static boolean inside(int px, int pz, int a, int b, int c) {
		// Grid points lie at 0, 4 and 8 eighths of the tile.
		int ax = a % 3 * 4;
		int az = a / 3 * 4;
		int bx = b % 3 * 4;
		int bz = b / 3 * 4;
		int cx = c % 3 * 4;
		int cz = c / 3 * 4;
		int d1 = (px - bx) * (az - bz) - (ax - bx) * (pz - bz);
		int d2 = (px - cx) * (bz - cz) - (bx - cx) * (pz - cz);
		int d3 = (px - ax) * (cz - az) - (cx - ax) * (pz - az);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		// Points on an edge count as inside, whichever way the triangle winds.
		return !(negative && positive);
	}
}
