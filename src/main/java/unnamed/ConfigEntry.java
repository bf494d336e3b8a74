package unnamed;

/**
 * The ConfigEntry that BoundsSync, ConfigBlock, HashedNameEntry, InputUtil and others name.
 */
public abstract class ConfigEntry {
	/** The first of scenes that holds the loc with that id, or null. */
	static Scene findScene(int id, java.util.List<Scene> scenes, int guard) {
		for (Scene scene : scenes) {
			if (scene.locs.lookup(id) != null) {
				return scene;
			}
		}
		return null;
	}

}
