package unnamed;

import java.util.HashMap;

/**
 * Text the client has formatted for display, kept by key so it is built once; clear drops it.
 */
public class Strings {
	static final HashMap<Object, String> formatted = new HashMap<>();
	/** What stands between two parts of a text: a spell and its target in a menu entry, an offset and a length in an error. */
	static final String separator = "->";

	static void clear(byte guard) {
		formatted.clear();
	}
}
