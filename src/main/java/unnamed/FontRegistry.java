package unnamed;

/**
 * The fonts the client has loaded. plainFont is the small plain font that the overlays and the
 * login screen write with; it stays null until load has found it.
 */
public class FontRegistry {
	/** The names of the plain font's glyph group, in the sprite archive and the metrics archive. */
	static final String PLAIN_FONT = "plain";
	static ModelArchive plainFont;

	/**
	 * Loads the fonts not yet loaded: each font's glyphs are a group of the sprite archive named
	 * after it, and its metrics the file of the same group and file id in the metrics archive.
	 * True once every font is there.
	 */
	static boolean load(Archive2 sprites, Archive2 metrics) {
		if (plainFont == null) {
			// A null result leaves plainFont null, so the next call tries again.
			plainFont = Priority.loadSprite(sprites, metrics, PLAIN_FONT, "", 0);
		}
		return plainFont != null;
	}
	/** What Camera.resolveText may resolve a text against; none is set in TEXT_PLAIN. */
	static Object textContext;
	static Object textSettings;
}
