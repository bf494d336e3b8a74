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
	/** The locs, NPCs and players in this view, by index. */
	final EntityTable locs = new EntityTable();
	final EntityTable npcs = new EntityTable();
	final EntityTable players = new EntityTable();

	Npc getNpc(int index, byte guard) {
		return (Npc) npcs.lookup(index);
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
		return sound.getPlane() == level;
	}
}
