package unnamed;

import java.util.HashMap;

/**
 * Text the client has formatted for display, kept by key so it is built once; clear drops it.
 */
public class Strings {
	static final HashMap<Object, String> formatted = new HashMap<>();

	static void clear(byte guard) {
		formatted.clear();
	}
}
