package unnamed;

/**
 * Circular doubly linked list of LinkNode around a sentinel; empty when sentinel.next is the
 * sentinel.
 */
public class LinkedList2 {

	public final LinkNode sentinel = new LinkNode();

	public LinkedList2() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}
}
