package unnamed;

/**
 * A list of nodes kept in a ring behind a sentinel, a LinkedQueue: addLast links at the tail,
 * first and next walk from the head. A node is in one list at a time.
 */
public class NodeList extends LinkedQueue {
	/** Links the entry at the tail, unlinking it first from any list it is in. */
	public static void addLast(NodeList list, LinkedEntry entry) {
		list.addLast(entry);
	}

	/** Unlinks the head entry and returns it, or null when the list is empty. */
	public static LinkedEntry takeFirst(NodeList list) {
		LinkedEntry entry = list.sentinel.next;
		if (entry == list.sentinel) {
			return null;
		}
		entry.unlinkSelf();
		return entry;
	}

	/** Unlinks every entry. */
	public void clear() {
		// The loop ends only once unlinkSelf takes the head entry out. Otherwise it would see that
		// entry forever.
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkSelf();
		}
	}

	/**
	 * Same as clear.
	 */
	public void removeAll() {
		clear();
	}

	public boolean isEmpty() {
		return sentinel.next == sentinel;
	}

	/** The number of entries linked in the list. */
	public int size() {
		// Counts by walking the ring, so the cost grows with the number of entries.
		int count = 0;
		for (LinkedEntry entry = sentinel.next; entry != sentinel; entry = entry.next) {
			count++;
		}
		return count;
	}

	/** Links the entry at the tail, unlinking it first from any list it is in. */
	public void append(LinkedEntry entry) {
		addLast(entry);
	}

	/**
	 * Returns the newest entry, or null when the list is empty; next then walks on from the
	 * entry after it, which is the end.
	 */
	public LinkedEntry last() {
		LinkedEntry entry = sentinel.prev;
		if (entry == sentinel) {
			cursor = null;
			return null;
		}
		cursor = entry.next;
		return entry;
	}
}
