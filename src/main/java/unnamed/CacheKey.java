package unnamed;

import net.runelite.api.RenderOverview;
import net.runelite.api.WorldMapData;

/**
 * An entity of a world view as the texture lookup sees it: typeId (read as typeId * -1902770053,
 * stored as t * -1033857357) says what kind it is, 0 being one whose animation player
 * (texture) may hand out an animated texture. The world map's view is one too (WorldMapView.view),
 * which the client hands the host as its RenderOverview.
 */
public class CacheKey implements RenderOverview {
	int typeId;
	CachedTexture texture;

	/**
	 * Gives the entity an animation player when it has none.
	 */
	void ensureReady() {
		// An entity that already has a player keeps it, along with its animation's progress.
		if (this.texture == null) {
			this.texture = new CachedTexture();
		}
	}

	/** The sound the entity plays; null for none. */
	SoundResource resource;

	/**
	 * The sound the entity plays, or null for none.
	 */
	SoundResource load() {
		return this.resource;
	}

	/** The world view the entity carries (its own sub-scene). */
	Scene scene;

	/**
	 * Where the entity stands in the top-level view, in 128 units per tile (its sub-scene's point
	 * of origin there), and whether it is hidden: nothing but overhead text is drawn over the
	 * actors of a hidden one.
	 */
	int baseX;
	int baseY;
	boolean hidden;

	int getBaseX(int guard) {
		return this.baseX;
	}

	int getBaseY(int guard) {
		return this.baseY;
	}

	boolean isHidden(int guard) {
		return this.hidden;
	}

	/** The level the entity stands on in the top-level view. */
	int plane;

	int getPlane(byte guard) {
		return this.plane;
	}

	/**
	 * The point (x, y) of the entity's sub-scene (128 units per tile) as a point of the top-level
	 * view, on the ground plane (y 0): turned by the entity's orientation about the sub-scene's
	 * centre, which stands half the sub-scene's size from the entity's base.
	 */
	Vector3 positionAt(int x, int y, byte guard) {
		// orientation runs 0 to 2047; times 8 it indexes the trig tables' 0 to 16383, so 512
		// becomes 4096, a quarter turn.
		int angle = this.orientation * 8 & 0x3fff;
		// Half the sub-scene's size in units (tiles * 128 / 2): a 10-tile-wide sub-scene gives
		// 640.
		int centreX = this.scene.width * 1296729483 * 64;
		int centreZ = this.scene.height * -1269171107 * 64;
		float dx = x - centreX;
		float dz = y - centreZ;
		// fromPoint undoes this with the sine terms' signs swapped; change the two together or
		// points will not round-trip.
		return Vector3.obtain(this.baseX + centreX + dx * TrigTable.cosine[angle] + dz * TrigTable.sine[angle], 0.0F,
				this.baseY + centreZ - dx * TrigTable.sine[angle] + dz * TrigTable.cosine[angle]);
	}

	/**
	 * The point (x, y) of the top-level view as a point of the entity's sub-scene: positionAt
	 * undone.
	 */
	Vector3 fromPoint(int x, int y, byte guard) {
		int angle = this.orientation * 8 & 0x3fff;
		int centreX = this.scene.width * 1296729483 * 64;
		int centreZ = this.scene.height * -1269171107 * 64;
		// Base and centre come off first, so the turn is about the same centre that positionAt
		// uses.
		float dx = x - this.baseX - centreX;
		float dz = y - this.baseY - centreZ;
		return Vector3.obtain(centreX + dx * TrigTable.cosine[angle] - dz * TrigTable.sine[angle], 0.0F,
				centreZ + dx * TrigTable.sine[angle] + dz * TrigTable.cosine[angle]);
	}

	/** The ids the key holds (SkinHolder.lacks asks whether one is absent). */
	final java.util.Set<Integer> ids = new java.util.HashSet<>();

	/**
	 * The world map's view as Bzip2State.panMap moves it: where it is (read as currentX *
	 * -988263171 and currentY * -1268509173) and where it pans to (targetX * -19228805, targetY *
	 * -1101891105; a targetY of -1 is no target).
	 */
	int currentX;
	int currentY;
	int targetX;
	/**
	 * The no-target value -1, kept in the field's encoded form, so a new view has nothing to pan
	 * to.
	 */
	int targetY = -1 * 1910538783;

	/** The area the world map shows, when this is the world map's view; else null. */
	@Override
	public WorldMapData getWorldMapData() {
		WorldMapView map = WorldMapView.instance;
		// An identity check: only the entity the map's view is answers with an area; any other
		// entity gives null.
		return map != null && map.view == this ? map.area : null;
	}

	/**
	 * True while the view has a target it does not stand on yet.
	 */
	static boolean needsPan(CacheKey map, int guard) {
		// Without a target the view never pans, whatever its current position holds.
		if (map.targetY * -1101891105 == -1) {
			return false;
		}
		return map.targetX * -19228805 != map.currentX * -988263171 || map.targetY * -1101891105 != map.currentY * -1268509173;
	}

	/**
	 * Moves the view to (x, y); a view that is not kept (keep false) also drops its target.
	 */
	static void applyPan(CacheKey map, int x, int y, boolean keep, int guard) {
		// Stored encoded; needsPan reads them back with its own multipliers.
		map.currentX = x * -97832875;
		map.currentY = y * -585153117;
		if (!keep) {
			// Only targetY is reset; needsPan takes a targetY of -1 as no target, so the targetX
			// left behind is ignored.
			map.targetY = -1 * 1910538783;
		}
	}

	/** The world entity's type, and whether it has left the view. */
	WorldEntityConfig config;
	boolean removed;

	boolean isRemoved(int guard) {
		return this.removed;
	}

	/** Whether the world entity offers option option (its config's actions). */
	static boolean hasAction(CacheKey entity, int option, byte guard) {
		return entity.config != null && entity.config.actions != null && option < entity.config.actions.length;
	}

	/** The cycle its animation starts at, stored encoded (EventGroup.applySlot). */
	int startTick;

	/** The animation its player plays, -1 for none. */
	int sequenceId(byte guard) {
		// texture starts null, so ensureReady must have run before this is called.
		return this.texture.sequenceId;
	}

	/** Puts three lines in the login box's message, its title kept (LoginScreen.setMessage). */
	static void open(String line1, String line2, String line3, byte guard) {
		LoginScreen.setMessage(ClientState.titleText, line1, line2, line3);
	}

	CacheKey() {
	}

	/**
	 * A world entity carrying the sub-scene scene, linked in its parent's table under id (SceneUtil).
	 */
	CacheKey(int id, Scene scene) {
		// Only the sub-scene is kept; id is not stored on the entity here.
		this.scene = scene;
	}

	/**
	 * A world entity's ids, its own and its parent view's (as SceneUtil stores them), and the view
	 * it stands in (set by placeWith; unlink takes it out of that view's table).
	 */
	int entityId;
	int parentId;
	Scene parent;

	/**
	 * Where the entity was first placed (SceneUtil decodes it before placeWith) and where the last
	 * update put it (currentBuffer; an update's deltas apply over it).
	 */
	final EntityPosition initialBuffer = new EntityPosition();
	final EntityPosition position = new EntityPosition();

	/** Its definition (NamedEntry.loadCachedObject) and the parameter the update last set. */
	CachedObject definition;
	int param;

	EntityPosition currentBuffer(int guard) {
		return this.position;
	}

	/** sequenceId as SceneUtil names it. */
	int currentId(byte guard) {
		return sequenceId(guard);
	}

	/**
	 * Where the entity is drawn from while it moves (step): the point and orientation it moved
	 * from, and the cycle (client.cycle) the move began.
	 */
	final EntityPosition from = new EntityPosition();
	int moveCycle;
	int orientation;

	/** The cycles a move takes: one tick, so the entity arrives as the next update comes. */
	static final int MOVE_CYCLES = 30;

	/**
	 * Places the entity in scene at position, at once: its base is the position's x and y and it
	 * stands on the scene's level.
	 */
	static void placeWith(CacheKey entity, Scene scene, EntityPosition position, byte guard) {
		entity.parent = scene;
		entity.plane = scene.plane * -483624883;
		entity.position.copyFrom(position, 0);
		// from is set equal to position, so step draws the entity standing still until its first
		// move.
		entity.from.copyFrom(position, 0);
		entity.baseX = position.x;
		entity.baseY = position.y;
		entity.orientation = position.orientation;
	}

	/**
	 * Moves the entity to position in the view it stands in, from where it is drawn now over
	 * MOVE_CYCLES cycles (step).
	 */
	void moveWith(EntityPosition position, byte guard) {
		// from is where the entity is drawn now, not the last target, so a move that arrives
		// mid-way starts from the drawn point without a jump.
		this.from.x = this.baseX;
		this.from.y = this.baseY;
		this.from.orientation = this.orientation;
		this.position.copyFrom(position, 0);
		this.moveCycle = client.cycle * 1612595797;
	}

	/**
	 * Puts the entity where it is at the cycle now, on the straight line from where it moved
	 * from to where the last update put it; the orientation turns the shorter way round.
	 */
	void step(int now) {
		// t is clamped to 0 to 30, so a late frame rests on the target and an early one at the
		// start; 15 cycles in puts the entity halfway.
		int t = Math.max(0, Math.min(MOVE_CYCLES, now - this.moveCycle));
		this.baseX = this.from.x + (this.position.x - this.from.x) * t / MOVE_CYCLES;
		this.baseY = this.from.y + (this.position.y - this.from.y) * t / MOVE_CYCLES;
		// The shorter turn, in -1024 to 1023: going from 2000 to 100 gives 148, a turn through 0
		// rather than back by 1900.
		int turn = (this.position.orientation - this.from.orientation + 1024 & 2047) - 1024;
		// Masked back into 0 to 2047 after a turn that passes 0.
		this.orientation = this.from.orientation + turn * t / MOVE_CYCLES & 2047;
	}

	/** Steps every world entity of scene to the cycle now (SceneView.drawView, each frame). */
	static void stepAll(Scene scene, int now) {
		// step only moves the entity, so the table is not changed while it is walked.
		for (CacheKey entity : scene.table.values()) {
			entity.step(now);
		}
	}

	/** Sets the entity's definition and builds its sub-scene from the map it names (MapLoader.loadSubScene). */
	static void setDefinition(CacheKey entity, CachedObject definition, int guard) {
		entity.definition = definition;
		MapLoader.loadSubScene(entity.scene, definition);
	}

	static void setSound(CacheKey entity, SoundResource sound, int guard) {
		entity.resource = sound;
	}

	void setParam(int value, int guard) {
		this.param = value;
	}

	/**
	 * Takes the entity out of the table of the view it stands in, and its sub-scene out of the
	 * client's views.
	 */
	void unlink() {
		if (this.parent != null) {
			// Removed by value, whatever key it sits under; parent is then cleared so a second
			// unlink leaves the old table alone.
			this.parent.table.values().remove(this);
			this.parent = null;
		}
		// Runs even with no parent, so the sub-scene leaves the client's views either way.
		client.scenes.remove(this.scene);
	}
}
