package unnamed;

/**
 * The scene the client shows now.
 */
public class Constants {
	static Scene currentScene;

	/** Throws when there is no list. */
	static void requireValid(IntArrayList list, int guard) {
		if (list == null) {
			throw new RuntimeException();
		}
	}
}
