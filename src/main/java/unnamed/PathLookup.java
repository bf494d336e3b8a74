package unnamed;

/**
 * Drops world views from the client's list of them, and finds the world entity that carries one.
 */
public class PathLookup {

	/**
	 * Removes from scenes the view with that id; a list without one is left as it is.
	 */
	static void clearRegion(SceneList scenes, int id, byte guard) {
		scenes.remove(scenes.getScene(id, (short) 0));
	}

	/**
	 * The world entity that carries the view with that id (one of scenes holds it in its table), or
	 * null: none carries the top-level view.
	 */
	static CacheKey findEntry(SceneList scenes, int id, int guard) {
		// Scenes are searched in list order, and the first table holding id wins. An id in no
		// table gives null.
		for (Scene scene : scenes) {
			CacheKey entity = scene.table.get(id);
			if (entity != null) {
				return entity;
			}
		}
		return null;
	}
}
