package unnamed;

/**
 * An entity that can stand in several world views at once: entries holds its ObjectEntry for
 * each, keyed by the world view's index (client.sceneIndex for the one the player is in).
 */
public class EntityInfo {
	/**
	 * Starts with 8 buckets and holds one entry per world view index.
	 */
	NodeHashTable entries = new NodeHashTable(8);

	/**
	 * Called for each entity when a varp changes (ScriptOpcodes.processOpcode). Nothing an entity
	 * keeps here depends on a varp yet.
	 */
	void update(int guard) {
	}
}
