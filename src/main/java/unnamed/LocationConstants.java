package unnamed;

/**
 * Holds the flag script op 6500 reports (isEnabled).
 */
public class LocationConstants {
	/** The loc types the world map draws: walls as lines, scenery as map scenes. */
	static final LocationConstants WALL_STRAIGHT = new LocationConstants(0);
	static final LocationConstants WALL_L = new LocationConstants(2);
	static final LocationConstants WALL_CORNER = new LocationConstants(3);
	static final LocationConstants WALL_DIAGONAL = new LocationConstants(9);
	static final LocationConstants SCENERY_FIRST = new LocationConstants(10);
	static final LocationConstants SCENERY_LAST = new LocationConstants(11);
	static final LocationConstants SCENERY_EXTRA = new LocationConstants(22);

	/** Read as id * 78062377. */
	final int id;

	LocationConstants(int id) {
		// The ids are kept multiplied and read back as id * 78062377, so the two constants stay a
		// pair.
		this.id = id * 1546397977;
	}

	/** The setting script op 6500 reports. */
	static boolean enabled;

	static boolean isEnabled(int guard) {
		// guard is ignored; the result is false until enabled is set.
		return enabled;
	}

	/**
	 * Adds a component's entry to the client's menu (client.menu) on top of those already there:
	 * option and target texts, opcode, identifier, the child index and component id, the item id.
	 * Returns its index, -1 when the menu is full.
	 */
	static int addEntry(String option, String target, int opcode, int identifier, int param0, int param1, int itemId,
			int guard) {
		// The index is returned as client.menu.add gives it; -1 means the menu was full and
		// nothing was added.
		return client.menu.add(option, target, opcode, identifier, param0, param1, itemId, true, 0);
	}
}
