package unnamed;

/**
 * Holds the scene whose map region is being loaded, while it loads.
 */
public class DateRule {
	static Scene loadingScene;

	/** Forgets the scene being loaded. */
	static void reset(int guard) {
		// Clears only the reference; the scene itself is left as it was.
		loadingScene = null;
	}

	/** The tag of the index-th model under the mouse in the last frame (ColorHelper). */
	static long getEntryTag(int index, int guard) {
		return ColorHelper.getTag(index);
	}
}
