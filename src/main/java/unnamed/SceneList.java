package unnamed;

import java.util.ArrayList;

/**
 * The client's world views: the top-level scene and the sub-scenes, in the order they were added.
 */
public class SceneList extends ArrayList<Scene> {
	/** The scene with that id, or null. */
	Scene getScene(int id, short guard) {
		for (Scene scene : this) {
			if (scene.id == id) {
				return scene;
			}
		}
		return null;
	}
}
