package unnamed;

/**
 * A script decoded from a file of ResourceStore.archive (ResourceKind.lookupDefinition); cache
 * holds those decoded so far, by key.
 */
public class ScriptContext {
	static LruCache cache = new LruCache(64);
	/** The script's instructions, in the order they run (ScriptRunner). */
	int[] opcodes;
}
