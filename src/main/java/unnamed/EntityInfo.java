package unnamed;

/**
 * An entity that can stand in several world views at once: entries holds its ObjectEntry for
 * each, keyed by the world view's index (client.sceneIndex for the one the player is in).
 */
public class EntityInfo {
	NodeHashTable entries = new NodeHashTable(8);
}
