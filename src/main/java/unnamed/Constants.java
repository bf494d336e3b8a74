package unnamed;

/**
 * The scene the client shows now.
 */
public class Constants {
	static Scene currentScene;

	/** Throws when there is no list. */
	static void requireValid(IntArrayList list, int guard) {
		// Only null throws; an empty list passes.
		if (list == null) {
			throw new RuntimeException();
		}
	}

	/** The tile y the camera looks at while no script aims it, read as lookAtY * 742819657 (SpotAnimation.instanceCounter is its x). */
	static int lookAtY;
	/** The cycle scripted camera releases are stamped with (MapOverlayType.lastTimestamp). */
	static int cycle;
}
