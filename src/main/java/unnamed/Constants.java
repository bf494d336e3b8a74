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

	/** The tile y the camera looks at when no focus target is set (x is SpotAnimation.instanceCounter). */
	static int lookAtY;
	/** The cycle scripted camera releases are stamped with (MapOverlayType.lastTimestamp). */
	static int cycle;
}
