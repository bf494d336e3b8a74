package unnamed;

/**
 * Holds the interface manager (Node5: the widget groups and their overrides) that the files reach
 * as GameState.instance.
 */
public class GameState {
	static Node5 instance;
}
