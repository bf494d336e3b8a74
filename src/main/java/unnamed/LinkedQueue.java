package unnamed;

/**
 * Circular doubly linked list of LinkedEntry around a sentinel; empty when sentinel.next is the
 * sentinel. append and addLast put an entry at the tail, and the walk runs from the oldest entry.
 * first (and its other names) starts a walk that next continues through one shared cursor, so
 * only one walk at a time may run over a queue.
 */
public class LinkedQueue {

	public LinkedEntry sentinel = new LinkedEntry();

	LinkedEntry cursor;

	public LinkedQueue() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	/**
	 * Puts the entry at the tail, first unlinking it from any list it is in.
	 */
	public static void append(LinkedQueue queue, LinkedEntry entry) {
		queue.addLast(entry);
	}

	public void addLast(LinkedEntry entry) {
		// A never-linked entry has a null prev; only a linked one is unlinked, so an entry is in
		// one list at a time.
		if (entry.prev != null) {
			entry.unlinkSelf();
		}
		entry.prev = this.sentinel.prev;
		entry.next = this.sentinel;
		entry.prev.next = entry;
		entry.next.prev = entry;
	}

	/**
	 * Returns the oldest entry, or null when the queue is empty, and sets the cursor after it.
	 */
	public LinkedEntry first() {
		LinkedEntry entry = this.sentinel.next;
		// On an empty queue the cursor is nulled too, so a following next() returns null.
		if (entry == this.sentinel) {
			this.cursor = null;
			return null;
		}
		// The cursor moves past the entry now, so the caller may unlink the entry during the walk.
		this.cursor = entry.next;
		return entry;
	}

	/**
	 * This and the four aliases below all start the same walk.
	 */
	public LinkedEntry firstEntry() {
		return this.first();
	}

	public LinkedEntry firstNode() {
		return this.first();
	}

	public LinkedEntry front() {
		return this.first();
	}

	public LinkedEntry head() {
		return this.first();
	}

	public LinkedEntry peek() {
		return this.first();
	}

	/**
	 * Returns the entry at the cursor and moves the cursor on, or null at the end of the walk.
	 * The current entry may be unlinked during the walk, as the cursor is already past it.
	 */
	public LinkedEntry next() {
		LinkedEntry entry = this.cursor;
		// A null cursor means no walk was started, or the last one has ended.
		if (entry == this.sentinel || entry == null) {
			this.cursor = null;
			return null;
		}
		this.cursor = entry.next;
		return entry;
	}

	public LinkedEntry nextNode() {
		return this.next();
	}

	public static LinkedEntry next(LinkedQueue queue) {
		return queue.next();
	}
}
