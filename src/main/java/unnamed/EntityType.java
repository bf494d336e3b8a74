package unnamed;

/**
 * The mode of a slot state, by the 3-bit id the player update sends (client.entityTypes gives all
 * eight; DEFAULT, id 0, is the one a reset gives). The class also keeps the entries decoded so far,
 * by id, which flushEntries drops.
 */
public class EntityType extends IdValue {
	static LruCache entries = new LruCache(64);

	/** The eight modes, by id. */
	static final EntityType[] MODES = new EntityType[8];
	static {
		for (int id = 0; id < MODES.length; id++) {
			MODES[id] = new EntityType(id);
		}
	}
	/**
	 * Declared after the static block, so MODES[0] is already filled here.
	 */
	static final EntityType DEFAULT = MODES[0];

	EntityType(int id) {
		super(id);
	}

	static void flushEntries(int guard) {
		LruCache.clear(entries);
	}
}
