package unnamed;

/**
 * Holds the scene whose map region is being loaded, while it loads.
 */
public class DateRule {
	static Scene loadingScene;

	/** Forgets the scene being loaded. */
	static void reset(int guard) {
		loadingScene = null;
	}
}
