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
}
