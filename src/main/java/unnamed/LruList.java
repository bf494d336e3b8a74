package unnamed;

/**
 * A queue of LinkedNodes kept through their second links (prev2, next2) around a sentinel, so a
 * node can sit in it and in a hash table at once. Adding a node that is already in a list moves
 * it.
 */
public class LruList {
	final LinkedNode sentinel = new LinkedNode();

	public LruList() {
		this.sentinel.prev2 = this.sentinel;
		this.sentinel.next2 = this.sentinel;
	}

	/**
	 * Puts node at the front, before the current first node.
	 */
	public void addFirst(LinkedNode node) {
		// Unlinked first, so that the front read next is never the node itself.
		node.removeFromList();
		LinkedQueue2.linkBefore(node, this.sentinel.next2);
	}

	public void addLast(LinkedNode node) {
		// The list is circular, so linking before the sentinel makes node the last.
		LinkedQueue2.linkBefore(node, this.sentinel);
	}

	public void append(LinkedNode node) {
		addLast(node);
	}

	public void push(LinkedNode node) {
		addLast(node);
	}

	/**
	 * The node at the front, or null when the list is empty; it stays in the list.
	 */
	public LinkedNode peekFirst() {
		LinkedNode node = this.sentinel.next2;
		// A sentinel linked to itself means the list is empty.
		return node == this.sentinel ? null : node;
	}
}
