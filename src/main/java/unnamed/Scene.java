package unnamed;

import java.util.HashMap;

/**
 * One world view: the top-level scene or a sub-scene, with what sits in it.
 */
public class Scene {
	/**
	 * Where the scene starts in the world, in tiles (InputUtil reads them as baseX * -1444178379
	 * and baseY * -351145363).
	 */
	int baseX;
	int baseY;
	int id;
	/** The region loaded into this scene: its base tile and level. */
	int regionBaseX;
	int regionBaseY;
	int regionLevel;
	/**
	 * Flags per level, x and y of the loaded tiles; bit 2 on level 1 marks a bridge, whose tile
	 * is drawn one level down.
	 */
	byte[][][] tileFlags = new byte[4][104][104];
	/**
	 * The scene's size in tiles and the level shown, read as width * 1296729483, height *
	 * -1269171107 and plane * -483624883 (stored as w * -1577911773, h * -1665681419 and
	 * p * 339443845); tiles[level][x][y] is null where nothing stands.
	 */
	int width = 104 * -1577911773;
	/**
	 * 104 tiles each way in stored form, matching the 104 by 104 arrays below.
	 */
	int height = 104 * -1665681419;
	int plane;
	/**
	 * Always 104 by 104 per level, whatever width and height hold.
	 */
	Tile[][][] tiles = new Tile[4][104][104];

	/**
	 * True when a tile of level 1 carries the bridge flag.
	 */
	boolean hasBridge(int guard) {
		// Only level 1 is scanned; bridge bits on other levels are ignored.
		for (byte[] row : tileFlags[1]) {
			for (byte flags : row) {
				if ((flags & 2) != 0) {
					return true;
				}
			}
		}
		return false;
	}
	/** The locs, NPCs and players in this view, by index. */
	final EntityTable locs = new EntityTable();
	final EntityTable npcs = new EntityTable();
	final EntityTable players = new EntityTable();
	/** npcs as SceneUtil names it. */
	final EntityTable npcTable = npcs;

	Npc getNpc(int index, byte guard) {
		return (Npc) npcs.lookup(index);
	}

	/** The NPC at index in this view as an entity, or null. */
	Entity findEntity(int index, byte guard) {
		// Looks in npcs only, so a player's index finds nothing here.
		return (Entity) npcs.lookup(index);
	}

	/** The player at index in this view, or null. */
	Npc getPlayer(int index, byte guard) {
		// Each entry is cast to Npc, so players must hold Npc instances.
		return (Npc) players.lookup(index);
	}

	/** Whether the view is hidden; a lookup across views prefers one that is not. */
	boolean hidden;

	boolean isHidden(int guard) {
		return this.hidden;
	}

	/** Whether this is the top-level view (id 0) rather than a sub-scene. */
	boolean isTopLevel(int guard) {
		// Reads the stored id back; SceneList.create stores it as id * 318705343.
		return this.id * 2140889407 == 0;
	}

	/**
	 * The indexes of the NPCs the NPC update packet lists, in its order (an NPC's key in npcs), and
	 * the cycle of that packet (read as updateCycle * -1063547535).
	 */
	final IntStack2 npcIndices = new IntStack2(65536);
	int updateCycle;

	/**
	 * Places an NPC that is already in npcs in this view, once its first position is set.
	 */
	void addNpc(NpcEntity npc, byte guard) {
		// Only sets the back link; npcs itself is not touched.
		npc.scene = this;
	}

	/**
	 * The area sounds placed in this view, walked by LinkedEntry.drawShapes.
	 */
	LinkedQueue sounds = new LinkedQueue();

	/**
	 * The steps queued for this view, in the order they were first added.
	 */
	LinkedQueue pathSteps = new LinkedQueue();

	/**
	 * The world entities in this view, by the id of the view each one carries.
	 */
	final HashMap<Integer, CacheKey> table = new HashMap<>();
	/** table as SceneUtil names it. */
	final HashMap<Integer, CacheKey> entityTable = table;
	/** The view ids of the world entities in table, in the order the last update listed them. */
	final IntStack2 subSceneIds = new IntStack2(2048);
	/** subSceneIds as SceneUtil names it. */
	final IntStack2 activeIds = subSceneIds;

	/** The world entities of table as a set: byIndex gives the one carrying a view id, or null. */
	final net.runelite.api.IndexedObjectSet<CacheKey> entries = new net.runelite.api.IndexedObjectSet<CacheKey>() {
		@Override
		public java.util.Iterator<CacheKey> iterator() {
			// Iterates the map's live values, so later changes to table show through.
			return table.values().iterator();
		}

		@Override
		public CacheKey byIndex(int index) {
			// Null when no entity carries that view id.
			return table.get(index);
		}
	};

	/** The view's 3D ground, where renderables are placed each frame. */
	CollisionMap world;

	/**
	 * The loaded map, by level, x and y in tiles from the region base (MapLoader): the height of
	 * each tile corner (negative is up, one more than the tiles each way), the underlay and
	 * overlay ids (0 none), the overlay's shape and rotation, and the collision flags of each
	 * level (null until a load). tileFlags (above) holds each tile's settings.
	 */
	int[][][] tileHeights = new int[4][105][105];
	/**
	 * The tile layers are 104 square, one less each way than the corner heights.
	 */
	byte[][][] underlays = new byte[4][104][104];
	byte[][][] overlays = new byte[4][104][104];
	byte[][][] overlayShapes = new byte[4][104][104];
	byte[][][] overlayRotations = new byte[4][104][104];
	FlagGrid[] collisionMaps;

	/**
	 * Updates the mix of this view's area sounds for a listener at (x, y) on the given level.
	 */
	void draw(CacheKey key, int level, int x, int y, int mode) {
		LinkedEntry.drawShapes(this, key, level, x, y, mode);
	}

	/**
	 * A sound is heard only on the level it was placed on.
	 */
	static boolean isActive(Scene scene, CacheKey key, int level, AmbientSoundEntity sound, int guard) {
		// The sound's position plays no part; only its level decides.
		return sound.getPlane() == level;
	}

	/** The ground items on each tile, by plane, x and y; null where there are none. */
	final LinkedQueue[][][] groundItems = new LinkedQueue[4][104][104];

	/**
	 * The ground this view covers as a footprint (CollisionUtil.computeBounds), made once: width
	 * by height tiles in 128 units about its centre, where a world entity carrying it turns.
	 */
	RotatedHullBounds size(int guard) {
		// Made on the first call only, so later changes to width or height leave it as it was.
		if (this.footprint == null) {
			// Tiles times 128 units, so a 104 by 104 scene gives 13312 by 13312.
			this.footprint = new RotatedHullBounds(this.width * 1296729483 * 128, this.height * -1269171107 * 128, 0, 0, 0, 0);
		}
		return this.footprint;
	}

	RotatedHullBounds footprint;
}
