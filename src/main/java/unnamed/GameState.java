package unnamed;

/**
 * Holds the interface manager (Node5: the widget groups and their overrides) that the files reach
 * as GameState.instance.
 */
public class GameState {
	static Node5 instance;
	/** The last message the game gave the client to show (EntityManager.setGameMessage); null for none. */
	static String gameMessage;

	/**
	 * The script decoded under key (ScriptContext.cache), or null while there is none; id is the
	 * id the key was made from.
	 */
	static ScriptContext find(int key, int id, int guard) {
		// Only key is looked up; id and guard play no part, and a miss gives null.
		return (ScriptContext) ScriptContext.cache.get(key);
	}
}
