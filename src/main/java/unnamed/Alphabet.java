package unnamed;

import java.util.HashMap;

/**
 * The parameter tables of the definitions script op 6515 reads, by id; one not yet decoded has
 * no parameters.
 */
public class Alphabet {
	static final HashMap<Integer, Sprites> definitions = new HashMap<>();

	static Sprites byId(int id, byte guard) {
		return definitions.computeIfAbsent(id, key -> new Sprites());
	}
}
