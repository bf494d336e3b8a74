package unnamed;

/**
 * The EntityType that NpcDefinition and SlotState name; it keeps the entries decoded so far, by
 * id, which flushEntries drops.
 */
public class EntityType {
	static LruCache entries = new LruCache(64);

	static void flushEntries(int guard) {
		LruCache.clear(entries);
	}
}
