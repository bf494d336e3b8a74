package unnamed;

import java.util.HashMap;

/**
 * The entities of one kind in a scene (its locs, NPCs or players), by index; get and lookup give
 * the entity at an index, or null.
 */
public class EntityTable {
	final HashMap<Integer, Object> entries = new HashMap<>();

	Object get(int index) {
		return entries.get(index);
	}

	/**
	 * Same as get; an index that was never put gives null.
	 */
	Object lookup(int index) {
		return entries.get(index);
	}
}
