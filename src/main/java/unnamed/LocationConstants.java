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
		this.id = id * 1546397977;
	}

	/** The setting script op 6500 reports. */
	static boolean enabled;

	static boolean isEnabled(int guard) {
		return enabled;
	}
}
