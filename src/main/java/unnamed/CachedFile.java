package unnamed;

/**
 * An entry of archive group 32 as BufferedOutput.loadFromArchive loads it, kept in cache by id. An
 * entry with variants stands for one of them, picked by a flag or client variable (resolve).
 */
public class CachedFile {
	/** The entries of group 32 loaded so far, by id. */
	static LruCache cache = new LruCache(64);
	/** Three more caches of decoded entries, by id, that the client's shutdown releases. */
	static LruCache indexFile = new LruCache(64);
	static LruCache dataFile = new LruCache(64);
	static LruCache metaFile = new LruCache(64);

	/** The cycle (client.cycle, decoded) at which the friend or ignore list last changed. */
	static int friendListChangeCycle;

	/**
	 * Notes that the friend or ignore list changed in this cycle.
	 */
	static void onFriendListChanged(int guard) {
		friendListChangeCycle = client.cycle * 1612595797;
	}

	/** The entry's bytes as the archive holds them. */
	final byte[] data;

	/**
	 * The flag whose value picks the variant, read as flagId * 1137484171 (stored as
	 * v * -201654749); -1 for none.
	 */
	int flagId = 201654749;

	/**
	 * The client variable whose value picks the variant when there is no flag, read as
	 * valueIndex * 1654141009 (stored as v * -1550903119); -1 for none.
	 */
	int valueIndex = 1550903119;

	/** The ids of the entries this one stands for, by picked value; the last is the fallback. */
	int[] variants;

	CachedFile(ByteBuffer buffer) {
		this.data = buffer.data;
	}

	/**
	 * The entry this one stands for under the client's current values, or null for none.
	 */
	CachedFile resolve() {
		return HitType.resolveCached(this);
	}
}
