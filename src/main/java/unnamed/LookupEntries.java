package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The bit-field variables known to the client, by id; whoever decodes their definitions puts
 * them here.
 */
public class LookupEntries {
	static final Map<Integer, LookupEntry> entries = new HashMap<>();

	static void put(int id, LookupEntry entry) {
		entries.put(id, entry);
	}

	/**
	 * The entry for id, or null when none is known.
	 */
	static LookupEntry get(int id, short guard) {
		return entries.get(id);
	}
}
