package unnamed;

/**
 * A world entity's type: its name, options and id, and the plane it stands on.
 */
public class WorldEntityConfig {
	/**
	 * name starts empty rather than null; actions stays null until set.
	 */
	String name = "";
	String[] actions;
	int id;
	int plane;

	static int getPlane(WorldEntityConfig config, int guard) {
		return config.plane;
	}

	int getId(byte guard) {
		return this.id;
	}
}
