/*
 * Node of a doubly linked list threaded through prev2 and next2, with a long timestamp, plus a
 * static helper that reads a 32-slot counter array.
 */
package unnamed;

public class LinkedNode extends LinkedEntry {
	public LinkedNode prev2;
	public LinkedNode next2;
	public long timestamp;

	public LinkedNode getPrev() {
		return this.prev2;
	}

	public void unlink() {
		this.removeFromList();
	}

	public static int getSlot(Counter counter, int index) {
		// index & 31 wraps any index into 0 to 31, so index 33 reads slot 1; values needs at least
		// 32 entries.
		return counter.values[index & 31];
	}

	/**
	 * A null next2 marks the node as not in a list, so a second removal is a no-op; when the node
	 * is linked, prev2 must also be non-null. Clearing both links afterwards restores that marker.
	 * detach and unlinkNode do exactly the same.
	 */
	public void removeFromList() {
		if (this.next2 == null) {
			return;
		}

		this.next2.prev2 = this.prev2;
		this.prev2.next2 = this.next2;
		this.prev2 = null;
		this.next2 = null;
	}

	public void detach() {
		if (this.next2 == null) {
			return;
		}

		this.next2.prev2 = this.prev2;
		this.prev2.next2 = this.next2;
		this.prev2 = null;
		this.next2 = null;
	}

	public void unlinkNode() {
		if (this.next2 == null) {
			return;
		}

		this.next2.prev2 = this.prev2;
		this.prev2.next2 = this.next2;
		this.prev2 = null;
		this.next2 = null;
	}
}
