package unnamed;

/**
 * Texts the files use by name.
 */
public class StringConstants {
	/** What a string-valued enum op pushes when the key has no value. */
	static String defaultString = "";
	/**
	 * What ItemCounter.logMessage puts around a message. The files do not hold their text; empty.
	 */
	static String PREFIX = "";
	static String SUFFIX = "";
	/**
	 * What WidgetLookup.formatCoins puts after an amount shortened to millions and to thousands.
	 * The files do not hold their text; empty.
	 */
	static String largeSuffix = "";
	static String mediumSuffix = "";

	/**
	 * Marks container as changed after its slots first and second were swapped (the flag is not
	 * read).
	 */
	static void updateSlots(ItemContainer container, int first, int second, boolean flag, byte guard) {
		container.changed = true;
	}
}
