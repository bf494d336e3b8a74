package unnamed;

/**
 * The config archive, from which definitions (spot animations, animations) are read by group;
 * the client sets it when it opens its archives.
 */
public class EntityLookup {
	/**
	 * Null until the client opens its archives, so readers must run after that.
	 */
	static Archive2 fileStore;
	/** The display modes ScriptOpcodes.setDisplayMode chooses from (client.entityLookup). */
	static final EntityLookup FULL = new EntityLookup();
	static final EntityLookup PARTIAL = new EntityLookup();
	static final EntityLookup COMPACT = new EntityLookup();
	static final EntityLookup NONE = new EntityLookup();
	/** An archive, which the client's shutdown releases (ClientShutdown); null while it is not open. */
	static RequestGroup instance;

	/** The player under index in players (client.players); null when there is none. */
	static Npc find(int index, EntityTable players, int guard) {
		// The cast is not checked: a non-Npc entry throws ClassCastException, and an empty index
		// gives null.
		return (Npc) players.get(index);
	}
}
