package unnamed;

/**
 * Holds the entry it currently hands out, and (lookup) the animation definitions by id.
 */
public class LookupTable {

	/**
	 * The entry this table currently hands out (CacheNode.getWidget).
	 */
	ColorTags entry;

	/** The request's headers and body; once sent is set they no longer change (VectorCodebook.setBody). */
	HeaderList headers = new HeaderList();
	StreamSource body;
	boolean sent;

	/** The animation definitions by id; one not yet decoded is blank. */
	static final java.util.HashMap<Integer, Cache> definitions = new java.util.HashMap<>();

	static Cache lookup(int id, int guard) {
		// Never null: an unknown id gets a blank definition, and every id asked for stays in the
		// map.
		return definitions.computeIfAbsent(id, key -> {
			Cache definition = new Cache();
			definition.id = key;
			return definition;
		});
	}

	/** Sorts keys[lo..hi] in place, moving values with them (BoundsSync.sortByKeys). */
	static void sort(String[] keys, short[] values, int lo, int hi, int guard) {
		// An insertion sort over lo to hi inclusive; hi below lo does nothing.
		for (int i = lo + 1; i <= hi; i++) {
			String key = keys[i];
			short value = values[i];
			int j = i - 1;
			// The comparison is strictly greater, so equal keys keep their order.
			while (j >= lo && keys[j].compareTo(key) > 0) {
				keys[j + 1] = keys[j];
				values[j + 1] = values[j];
				j--;
			}
			keys[j + 1] = key;
			values[j + 1] = value;
		}
	}

	/**
	 * Same as lookup.
	 */
	static Cache forId(int id, int guard) {
		return lookup(id, guard);
	}
}
