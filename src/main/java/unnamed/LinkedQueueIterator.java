package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a LinkedQueue2 from the oldest node (sentinel.prev2) along prev2 until it comes back to
 * the sentinel. remove unlinks the node last returned by next.
 */
class LinkedQueueIterator implements Iterator {

	final LinkedQueue2 queue;

	LinkedNode current;

	LinkedNode last;

	LinkedQueueIterator(LinkedQueue2 queue) {
		this.queue = queue;
		// The walk starts at the sentinel's prev2 and follows prev2, so the oldest node comes
		// first.
		this.current = queue.sentinel.prev2;
	}

	@Override
	public boolean hasNext() {
		return this.current != this.queue.sentinel;
	}

	@Override
	public LinkedNode next() {
		if (this.current == this.queue.sentinel) {
			throw new NoSuchElementException();
		}
		LinkedNode node = this.current;
		// current moves past the node before it is returned, so removing the node keeps the walk
		// going.
		this.current = node.prev2;
		this.last = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.removeFromList();
		// Nulling last makes a second remove without a next in between throw.
		this.last = null;
	}
}
