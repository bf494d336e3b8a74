package unnamed;

/**
 * A user list (friends, ignores): at most capacity entries (Node4), each held under its cleaned
 * name, in the order they were added. Subclasses make the entries of their kind.
 */
public abstract class ObjectCacheBase {
	/** Objects decoded so far, by id, kept beside the lists; clearCache drops them. */
	static LruCache cache = new LruCache(64);

	final int capacity;
	/**
	 * The entries keep insertion order. findOrCreate appends without checking capacity or an
	 * existing name, so callers test isFull and contains first.
	 */
	final java.util.ArrayList<Node4> entries = new java.util.ArrayList<>();

	ObjectCacheBase(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * guard is ignored. This clears only the shared decoded-object cache, never a list's entries.
	 */
	static void clearCache(int guard) {
		LruCache.clear(cache);
	}

	abstract Node4[] newNodeArray(int size, byte guard);

	abstract Node4 createSlot(int guard);

	abstract Node4 createNode();

	abstract Node4 createDecodeNode();

	abstract Node4[] newNodeArrayPlain(int size);

	/** True when the list holds capacity entries. */
	static boolean isFull(ObjectCacheBase list, int guard) {
		// The test is >=, so a list past capacity still counts as full, and a capacity of 0 or
		// less is always full.
		return list.entries.size() >= list.capacity;
	}

	int size(int guard) {
		return this.entries.size();
	}

	int getSize(int guard) {
		return this.entries.size();
	}

	/** The entries, in list order. */
	Node4[] toArray() {
		// Passing a zero-length array lets the list make one of the subclass's element type at the
		// right size.
		return this.entries.toArray(newNodeArrayPlain(0));
	}

	/** The entry held under name (its current name), or null. */
	static Node4 lookupNode(ObjectCacheBase list, Definition name, int guard) {
		// This is a linear scan in list order, so the first entry equal to name wins.
		for (Node4 entry : list.entries) {
			if (entry.handler.equals(name)) {
				return entry;
			}
		}
		return null;
	}

	Node4 getByName(Definition name, int guard) {
		// A null name gives null without a scan.
		return name == null ? null : lookupNode(this, name, guard);
	}

	/** The entry whose name is text once cleaned, or null. */
	Object findByName(String text) {
		// The text is wrapped in a new Definition with a null second argument only so that
		// lookupNode can compare by equals.
		return getByName(new Definition(text, null), 0);
	}

	/**
	 * True when the list holds the given name.
	 */
	boolean contains(Definition name, byte guard) {
		// guard plays no part here. Unlike getByName, this form does not test for a null name.
		return lookupNode(this, name, 0) != null;
	}

	/**
	 * True when the list holds the given name (the form the chat code calls).
	 */
	boolean contains(Definition name, int guard) {
		return contains(name, (byte) 0);
	}

	/** Takes the entry held under name off the list; false when there was none. */
	boolean remove(Definition name, int guard) {
		Node4 entry = lookupNode(this, name, guard);
		if (entry == null) {
			return false;
		}
		// attachNode takes the entry off the list. Only the first match goes, since lookupNode
		// stops at it.
		attachNode(entry, guard);
		return true;
	}

	/** Takes entry off the list. */
	void attachNode(Node4 entry, int guard) {
		// ArrayList.remove takes off only the first element equal to entry.
		this.entries.remove(entry);
	}

	/** Gives entry its current and previous names. */
	void linkNode(Node4 entry, Definition name, Definition previousName, int guard) {
		entry.handler = name;
		entry.previousName = previousName;
	}

	/** Adds an entry for name (previousName its former name, may be invalid) at the end. */
	Node4 findOrCreate(Definition name, Definition previousName, byte guard) {
		// There is no capacity or duplicate check here: the caller keeps both rules.
		Node4 entry = createNode();
		linkNode(entry, name, previousName, guard);
		this.entries.add(entry);
		return entry;
	}

	void clear(short guard) {
		this.entries.clear();
	}

	/** TileRenderer.progressOf under the name Tween calls. */
	static float progress(int value, int start, int end, int guard) {
		// guard is not passed on.
		return TileRenderer.progressOf(value, start, end);
	}
}
