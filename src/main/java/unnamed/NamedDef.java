package unnamed;

import java.util.List;

/**
 * Finds the world view that holds an NPC.
 */
public class NamedDef {
	/** The first of scenes that holds the NPC at index, or null. */
	static Scene resolveScene(int index, List<Scene> scenes, int guard) {
		for (Scene scene : scenes) {
			if (scene.npcs.lookup(index) != null) {
				return scene;
			}
		}
		return null;
	}
}
