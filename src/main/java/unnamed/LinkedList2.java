package unnamed;

/**
 * Circular doubly linked list of LinkNode around a sentinel; empty when sentinel.next is the
 * sentinel.
 */
public class LinkedList2 {

	public final LinkNode sentinel = new LinkNode();

	/** The node next() returns. */
	LinkNode cursor;

	public LinkedList2() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	/**
	 * The node must be in no list, because it is not unlinked first; a node that is still linked
	 * would corrupt both lists.
	 */
	void addLast(LinkNode node) {
		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		this.sentinel.prev = node;
	}

	/** The first node (null when empty); next() then walks on, so the node returned may be unlinked. */
	LinkNode first() {
		// The cursor is reset on each call, so a walk restarts from the head; only one walk may
		// run at a time.
		this.cursor = this.sentinel.next;
		return next();
	}

	LinkNode next() {
		LinkNode node = this.cursor;
		if (node == this.sentinel) {
			return null;
		}
		this.cursor = node.next;
		return node;
	}
}
