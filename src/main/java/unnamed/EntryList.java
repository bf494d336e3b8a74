package unnamed;

/**
 * The world: its top-level view, whose table holds the world entities by the id of the view each
 * one carries. Iterating it gives its views: the top-level one, then the view of each world
 * entity that has one.
 */
public class EntryList implements Iterable<Scene> {

	Scene scene;

	/**
	 * The distance from the point (x, y) to the nearest point of the rectangle from (minX, minY) to
	 * (maxX, maxY), rounded down: 0 inside it.
	 */
	static int distance(int x, int y, int minX, int minY, int maxX, int maxY, int guard) {
		// Clamping gives the nearest point of the rectangle; long keeps the squares from
		// overflowing int.
		long dx = x - Math.max(minX, Math.min(x, maxX));
		long dy = y - Math.max(minY, Math.min(y, maxY));
		// E.g. the point (0, 0) and the box (3, 4) to (9, 9) give dx -3, dy -4 and a distance of
		// 5.
		return (int) Math.sqrt((double) (dx * dx + dy * dy));
	}

	static Scene stateOf(EntryList list, int guard) {
		return list.scene;
	}

	/**
	 * The first of the world's views (in iteration order) whose tiles hold the world tile (x, y),
	 * or the top-level view when none does.
	 */
	Scene sceneAt(int x, int y, int guard) {
		for (Scene view : this) {
			int localX = x - view.baseX * -1444178379;
			int localY = y - view.baseY * -351145363;
			// Half-open bounds: the base tile is inside, and base plus width is not.
			if (localX >= 0 && localY >= 0 && localX < view.width * 1296729483 && localY < view.height * -1269171107) {
				return view;
			}
		}
		// When there is no top-level view this is null.
		return this.scene;
	}

	CacheKey getEntry(int id) {
		return this.scene.table.get(id);
	}

	@Override
	public java.util.Iterator<Scene> iterator() {
		java.util.ArrayList<Scene> views = new java.util.ArrayList<>();
		if (this.scene != null) {
			views.add(this.scene);
			// Views follow the table's value order, so where views overlap, sceneAt picks by that
			// order.
			for (CacheKey entity : this.scene.table.values()) {
				if (entity.scene != null) {
					views.add(entity.scene);
				}
			}
		}
		return views.iterator();
	}
}
