package unnamed;

import java.util.ArrayList;

/**
 * The client's world views: the top-level scene and the sub-scenes, in the order they were added.
 */
public class SceneList extends ArrayList<Scene> {
	/** The scene with that id, or null. */
	Scene getScene(int id, short guard) {
		for (Scene scene : this) {
			// Compares the read-back id, since create stores it multiplied.
			if (scene.id * 2140889407 == id) {
				return scene;
			}
		}
		return null;
	}

	/**
	 * Makes the sub-scene with that id, width by height tiles, and adds it to the views (replacing
	 * one of the same id).
	 */
	Scene create(int id, int width, int height, int mode, Direction direction, int guard) {
		Scene old = getScene(id, (short) 0);
		if (old != null) {
			// A replaced scene is removed, so its successor goes to the end of the list.
			remove(old);
		}
		Scene scene = new Scene();
		scene.id = id * 318705343;
		scene.width = width * -1577911773;
		scene.height = height * -1665681419;
		add(scene);
		return scene;
	}
}
