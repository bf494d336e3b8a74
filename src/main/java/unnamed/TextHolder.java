package unnamed;

/**
 * Holds one piece of text.
 */
public class TextHolder {

	/**
	 * May be null; nothing here sets it.
	 */
	String text;
}
