package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the set of ids currently active, a plane, a level and a buffer limit.
 */
public class ControlState {

	/**
	 * The ids currently active.
	 */
	final Set<Integer> activeIds = new HashSet<>();

	/**
	 * The plane, read as plane * -811287683 (a writer stores p * 344315349).
	 */
	int plane;

	/**
	 * A level, stored as level * -1552585640 by AbstractRenderable.setPriority.
	 */
	int level;

	/**
	 * A buffer limit, stored as limit * -1724580097 (read it as bufferLimit * -775290625).
	 */
	int bufferLimit;

	/** The world map area the state's key is made in (TaskQueue.keyHash); null for none. */
	WorldMapArea area;

	/** The value added to the area's key, read as baseValue * 1010414839 (stored v * 841829575). */
	int baseValue;

	/**
	 * Marks the five ids active.
	 */
	void setAll(int first, int second, int third, int fourth, int fifth) {
		// A set keeps each id once, so a repeated id, or one already active, adds nothing.
		this.activeIds.add(first);
		this.activeIds.add(second);
		this.activeIds.add(third);
		this.activeIds.add(fourth);
		this.activeIds.add(fifth);
	}

	/**
	 * Leaves no id active.
	 */
	void reset() {
		// Drops every id at once; the plane, level and other fields stay.
		this.activeIds.clear();
	}

	/** The world map areas by id that findEntry looks in. */
	final java.util.HashMap<Integer, WorldMapArea> entries = new java.util.HashMap<>();

	/** The area id names; null for none. */
	WorldMapArea findEntry(int id, int guard) {
		// HashMap.get gives null both for an id with no entry and for one mapped to null.
		return this.entries.get(id);
	}

	/** The place dispatch last went to, from origin (the local player's place) to target. */
	Coordinate origin;
	Coordinate target;
	boolean flag;

	/** Makes area the state's area, with the way from origin to target (StructDefinition.sendPacket). */
	void dispatch(WorldMapArea area, Coordinate origin, Coordinate target, boolean flag, byte guard) {
		// Only records the four values; nothing is sent or looked up here, and guard is not read.
		this.area = area;
		this.origin = origin;
		this.target = target;
		this.flag = flag;
	}
}
