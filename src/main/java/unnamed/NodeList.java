package unnamed;

/**
 * A list of nodes kept in a ring behind a sentinel: addLast links at the tail, first and next walk
 * from the head. A node is in one list at a time.
 */
public class NodeList {
	final LinkedEntry sentinel = new LinkedEntry();
	LinkedEntry cursor;

	public NodeList() {
		sentinel.next = sentinel;
		sentinel.prev = sentinel;
	}

	/** Links the entry at the tail, unlinking it first from any list it is in. */
	public static void addLast(NodeList list, LinkedEntry entry) {
		if (entry.prev != null) {
			entry.unlinkSelf();
		}
		entry.prev = list.sentinel.prev;
		entry.next = list.sentinel;
		entry.prev.next = entry;
		entry.next.prev = entry;
	}

	/** The head entry, or null when the list is empty; next() then walks on from it. */
	public LinkedEntry first() {
		LinkedEntry entry = sentinel.next;
		if (entry == sentinel) {
			cursor = null;
			return null;
		}
		cursor = entry.next;
		return entry;
	}

	/** The entry after the last one that first or next returned, or null at the end. */
	public LinkedEntry next() {
		LinkedEntry entry = cursor;
		if (entry == null || entry == sentinel) {
			cursor = null;
			return null;
		}
		cursor = entry.next;
		return entry;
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
		while (sentinel.next != sentinel) {
			sentinel.next.unlinkSelf();
		}
	}

	public void removeAll() {
		clear();
	}

	public boolean isEmpty() {
		return sentinel.next == sentinel;
	}

	/** The number of entries linked in the list. */
	public int size() {
		int count = 0;
		for (LinkedEntry entry = sentinel.next; entry != sentinel; entry = entry.next) {
			count++;
		}
		return count;
	}
}
