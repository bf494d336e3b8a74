package unnamed;

import java.util.HashMap;

/**
 * A text the scripts look up by id; entries are added as they are decoded, and lookup gives null
 * for an id not decoded.
 */
public class TextEntry {
	static final HashMap<Integer, TextEntry> entries = new HashMap<>();
	String text;

	static TextEntry lookup(int id, int guard) {
		// An id never added gives null; nothing is decoded here.
		return entries.get(id);
	}
}
