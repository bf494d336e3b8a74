package unnamed;

import java.util.HashMap;

/**
 * The parameter tables of the definitions script op 6516 reads, by id; one not yet decoded has
 * no parameters. Also the base of ArchiveCache, a set of records loaded from an archive.
 */
public abstract class Fonts {
	/**
	 * As the base of ArchiveCache: the kind of value its records hold, their label and how many
	 * records there are (ids 0 to count - 1).
	 */
	final SlotKind slotKind;
	final LabelHolder label;
	final int count;

	Fonts(SlotKind slotKind, LabelHolder label, int count) {
		this.slotKind = slotKind;
		this.label = label;
		this.count = count;
	}

	/** The record with this id, loaded on first use and kept. */
	protected abstract CacheEntry getFileCached(int fileId);

	protected abstract CacheEntry getFileSafe(int fileId);

	protected abstract CacheEntry getFileAlt(int fileId);

	protected abstract CacheEntry getFileOrLoad(int fileId, int guard);

	static final HashMap<Integer, Sprites> definitions = new HashMap<>();

	static Sprites fetch(int id, int guard) {
		// An id seen for the first time gets an empty Sprites, which definitions keeps, so later
		// calls return that same object.
		return definitions.computeIfAbsent(id, key -> new Sprites());
	}
}
