package unnamed;

/**
 * The scene the client shows now.
 */
public class Constants {
	static Scene currentScene;
	/** The tile y the camera looks at when no focus target is set (x is SpotAnimation.instanceCounter). */
	static int lookAtY;
	/** The cycle scripted camera releases are stamped with (MapOverlayType.lastTimestamp). */
	static int cycle;
}
