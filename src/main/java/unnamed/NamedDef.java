package unnamed;

import java.util.List;

/**
 * Finds the world view that holds an NPC or a player.
 */
public class NamedDef {
	/** The first of scenes that holds the NPC at index, or null. */
	static Scene resolveScene(int index, List<Scene> scenes, int guard) {
		// Tried in list order, so when several scenes hold the index, the first wins.
		for (Scene scene : scenes) {
			if (scene.npcs.lookup(index) != null) {
				return scene;
			}
		}
		return null;
	}

	/** The first view of list that holds the NPC at index, or its top-level view when none does. */
	static Scene lookupNamed(int index, EntryList list, int guard) {
		List<Scene> views = new java.util.ArrayList<>();
		// Copied into a list so resolveScene can search it.
		list.forEach(views::add);
		Scene scene = resolveScene(index, views, guard);
		return scene != null ? scene : EntryList.stateOf(list, guard);
	}

	/**
	 * The view of the world that holds the player at index, one that is not hidden first, or the
	 * top-level view when none does, as while the local player is not added yet.
	 */
	static Scene findScene(int index, EntryList world, int guard) {
		return WidgetLookup.findVisibleContainer(index, world);
	}
}
