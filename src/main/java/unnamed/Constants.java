package unnamed;

/**
 * The scene the client shows now.
 */
public class Constants {
	static Scene currentScene;

	/** The tile y the camera looks at while no script aims it, read as lookAtY * 742819657 (SpotAnimation.instanceCounter is its x). */
	static int lookAtY;
}
