package unnamed;

import java.util.HashMap;

/**
 * Text the client has formatted for display, kept by key so it is built once; clear drops it.
 */
public class Strings {
	/**
	 * Nothing here removes single entries; each text stays until clear.
	 */
	static final HashMap<Object, String> formatted = new HashMap<>();
	/** What stands between two parts of a text: a spell and its target in a menu entry, an offset and a length in an error. */
	static final String separator = "->";

	/**
	 * What WidgetLookup.formatCoins puts between groups of three digits (its worked example,
	 * "1,234,567", shows a comma), and the texts around the exact amount and at the end of the
	 * value. The files do not hold those three texts; empty.
	 */
	static final String digitSeparator = ",";
	static String exactPrefix = "";
	static String exactSuffix = "";
	static String valueEnd = "";

	/**
	 * Drops every formatted text, so each is built again on its next use. guard is not read.
	 */
	static void clear(byte guard) {
		formatted.clear();
	}
}
