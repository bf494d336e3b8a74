package unnamed;

/**
 * One entry to load from an archive: the archive, its index there (stored encoded, read as
 * index * 987551761), its progress and the flags of where its load stands.
 */
public class Entity2 {
	Archive2 archive;
	int index;
	float progress;
	/**
	 * Nothing in this class keeps the four flags exclusive; several can be set at once.
	 */
	boolean loaded;
	boolean queued;
	boolean failed;
	boolean done;

	/** What this entry waits on (NamedEntry.hasPendingMessages); null for nothing. */
	Entity owner;
}
