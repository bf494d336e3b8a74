package unnamed;

/**
 * The scene the client shows now.
 */
public class Constants {
	static Scene currentScene;
}
