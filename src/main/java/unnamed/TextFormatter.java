package unnamed;

/**
 * Builds formatted text in a caller's builder. Camera.formatText clears the builder and resets
 * the context after every call, so both can be reused.
 */
public class TextFormatter {
	/**
	 * Appends text to builder and gives the builder's contents; context counts the characters
	 * written since its last reset.
	 */
	static String format(String text, int mode, StringBuilder builder, FormatContext context, int guard) {
		builder.append(text);
		// Counts only text's length, while the result also holds whatever the builder held before.
		context.written += text.length();
		return builder.toString();
	}
}
