package unnamed;

/**
 * The markup that sets the colour of the text after it. The files do not hold the markup's text,
 * so the tag is empty and text keeps the colour it is drawn in.
 */
public class ColorTags {
	/** The tag that sets the colour rgb (0xRRGGBB). */
	static String colorTag(int rgb, byte guard) {
		// Always empty, so joining it to a message leaves the message's text as it was.
		return "";
	}

	/** Drops the Content-Type of headers, for a body that names none. */
	static void resetContentType(HeaderList headers, int guard) {
		// Removes by name; guard is passed on unchanged.
		headers.removeHeader("Content-Type", guard);
	}
}
