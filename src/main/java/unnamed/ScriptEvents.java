package unnamed;

/**
 * The script event that CacheManager.processCallbacks runs after a friends or ignore list
 * changed; null for none.
 */
public class ScriptEvents {
	static Job pending;
}
