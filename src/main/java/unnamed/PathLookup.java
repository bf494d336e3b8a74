package unnamed;

/**
 * Drops world views from the client's list of them.
 */
public class PathLookup {

	/**
	 * Removes from scenes the view with that id; a list without one is left as it is.
	 */
	static void clearRegion(SceneList scenes, int id, byte guard) {
		scenes.remove(scenes.getScene(id, (short) 0));
	}
}
