package unnamed;

import java.util.HashMap;

/**
 * The loc definitions, by id; one not yet decoded is blank.
 */
public class TextTable {
	static final HashMap<Integer, ConfigDef> definitions = new HashMap<>();

	static ConfigDef get(int id, int guard) {
		return definitions.computeIfAbsent(id, key -> new ConfigDef());
	}
}
