package unnamed;

import java.util.HashMap;

/**
 * An inventory's definition, by the inventory's id.
 */
public class Models {
	static final HashMap<Integer, Models> definitions = new HashMap<>();
	/** The number of slots, read as count * -186032169; 0 until the definition is decoded. */
	int count;

	/** The definition of that inventory; one not yet decoded has no slots. */
	static Models get(int id, byte guard) {
		// The first request for an id stores an empty definition, so get never returns null and
		// the map keeps every id asked for.
		return definitions.computeIfAbsent(id, key -> new Models());
	}

	/** The parameter tables script op 6528 reads, by id; one not yet decoded has none. */
	static final HashMap<Integer, Sprites> parameters = new HashMap<>();

	static Sprites load(int id, byte guard) {
		// Likewise, each id asked for keeps an empty table in the map.
		return parameters.computeIfAbsent(id, key -> new Sprites());
	}
}
