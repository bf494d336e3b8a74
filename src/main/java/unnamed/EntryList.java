package unnamed;

/**
 * The world: its top-level view, whose table holds the world entities by the id of the view each
 * one carries.
 */
public class EntryList {

	Scene scene;

	static Scene stateOf(EntryList list, int guard) {
		return list.scene;
	}

	CacheKey getEntry(int id) {
		return this.scene.table.get(id);
	}
}
