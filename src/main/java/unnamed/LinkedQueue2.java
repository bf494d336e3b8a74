/*
 * Keeps LinkedNode objects in a circular doubly linked list around a sentinel, joined through
 * next2 and prev2. Every insert method places the node on the sentinel's next2 side and every poll
 * takes from its prev2 side, so nodes leave oldest first. The walk methods share one cursor field.
 * nextFrom and its twins set the cursor on a start node, and the advance methods then return nodes
 * along prev2 from oldest to newest until the sentinel ends the walk.
 */
package unnamed;

import java.util.Iterator;

public class LinkedQueue2 implements Iterable {

	/**
	 * Next node an advance call returns; it is set to null once a walk reaches the sentinel.
	 */
	LinkedNode cursor;

	/**
	 * An empty queue has the sentinel pointing at itself in both directions.
	 */
	public LinkedNode sentinel = new LinkedNode();

	public LinkedQueue2() {
		this.sentinel.prev2 = this.sentinel;
		this.sentinel.next2 = this.sentinel;
	}

	public void clearAll() {
		// Repeats until sentinel.prev2 points back at the sentinel, meaning the list is empty.
		while (this.sentinel.prev2 != this.sentinel) {
			this.sentinel.prev2.removeFromList();
		}

	}

	public static void assignEntry(ModelData model, RenderMode mode) {
		if (model == null)
			model.setFaceTransparency(mode);
		model.renderMode = mode;
	}

	public static void linkAfter(LinkedNode node, LinkedNode anchor) {
		// A non-null next2 marks a node that is already linked, so it is unlinked before being
		// relinked here.
		if (node.next2 != null) {
			node.removeFromList();
		}

		// Puts the node between anchor and anchor.prev2, so a cursor walk visits it right after
		// anchor.
		node.next2 = anchor;
		node.prev2 = anchor.prev2;
		node.next2.prev2 = node;
		node.prev2.next2 = node;
	}

	public LinkedNode pollFirst() {
		// The oldest node sits at sentinel.prev2, so after adding A then B this returns A.
		LinkedNode node = this.sentinel.prev2;
		if (node == this.sentinel) {
			return null;
		} else {
			node.removeFromList();
			return node;
		}
	}

	public LinkedNode nextFromHead() {
		return this.nextFrom((LinkedNode) null);
	}

	@Override
	public Iterator iterator() {
		return new LinkedQueueIterator(this);
	}

	public LinkedNode advanceCursor() {
		// Expects the cursor to have been set by nextFrom, peekHead or a similar call; each call
		// steps the cursor one node along prev2.
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev2;
			return node;
		}
	}

	public static void addFirst(LinkedQueue2 queue, LinkedNode node) {
		if(queue == null) { queue.insertFirst(node); return; }
		if (node.next2 != null) {
			node.removeFromList();
		}

		// Identical to addLast: after adding A then B, the next2 order from the sentinel is B, A,
		// and A is still polled first.
		node.next2 = queue.sentinel.next2;
		node.prev2 = queue.sentinel;
		node.next2.prev2 = node;
		node.prev2.next2 = node;
	}

	public Iterator cursorIterator() {
		return new LinkedQueueIterator(this);
	}

	public static void linkBefore(LinkedNode node, LinkedNode anchor) {
		if (node.next2 != null) {
			node.removeFromList();
		}

		// Same linking as linkAfter: the node ends up on the anchor's prev2 side.
		node.next2 = anchor;
		node.prev2 = anchor.prev2;
		node.next2.prev2 = node;
		node.prev2.next2 = node;
	}

	public void removeAll() {
		while (this.sentinel.prev2 != this.sentinel) {
			this.sentinel.prev2.removeFromList();
		}

	}

	public void addLast(LinkedNode node) {
		if (node.next2 != null) {
			node.removeFromList();
		}

		// The node becomes sentinel.next2, the newest end.
		node.next2 = this.sentinel.next2;
		node.prev2 = this.sentinel;
		node.next2.prev2 = node;
		node.prev2.next2 = node;
	}

	public LinkedNode advanceCursorAlt() {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev2;
			return node;
		}
	}

	public void unlinkAll() {
		while (this.sentinel.prev2 != this.sentinel) {
			this.sentinel.prev2.removeFromList();
		}

	}

	public LinkedNode peekTail() {
		return this.nextFrom((LinkedNode) null);
	}

	// Starts iterating at the given node, or at the first node when none is given.
	LinkedNode nextFrom(LinkedNode from) {
		LinkedNode next = from;
		// With no start node, the walk begins at sentinel.prev2, the oldest node.
		if(from == null) { next = sentinel.prev2; }
		if (next == sentinel) {
			cursor = null;
			return null;
		} else {
			// The cursor points at the next newer node, so advanceCursor continues from there.
			cursor = next.prev2;
			return next;
		}
	}

	public void append(LinkedNode node) {
		if (node.next2 != null) {
			node.removeFromList();
		}

		node.next2 = this.sentinel.next2;
		node.prev2 = this.sentinel;
		node.next2.prev2 = node;
		node.prev2.next2 = node;
	}

	public LinkedNode pollLast() {
		LinkedNode node = this.sentinel.prev2;
		if (node == this.sentinel) {
			return null;
		} else {
			node.removeFromList();
			return node;
		}
	}

	public LinkedNode peekHead() {
		return this.nextFrom((LinkedNode) null);
	}

	LinkedNode previousFrom(LinkedNode from) {
		LinkedNode prev = from;
		if(from == null) { prev = sentinel.prev2; }
		if (prev == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = prev.prev2;
			return prev;
		}
	}

	public static Iterator iteratorOf(LinkedQueue2 queue) {
		if(queue == null) queue.forwardIterator();
		return new LinkedQueueIterator(queue);
	}

	LinkedNode prevOf(LinkedNode from) {
		// Same logic as nextFrom, returning the start node and priming the cursor.
		LinkedNode prev = from;
		if(from == null) { prev = sentinel.prev2; }
		if (prev == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = prev.prev2;
			return prev;
		}
	}

	LinkedNode skipFrom(LinkedNode from) {
		// Same logic as nextFrom and prevOf.
		LinkedNode skip = from;
		if(from == null) { skip = sentinel.prev2; }
		if (skip == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = skip.prev2;
			return skip;
		}
	}

	public void pushBack(LinkedNode node) {
		if (node.next2 != null) {
			node.removeFromList();
		}

		node.next2 = this.sentinel.next2;
		node.prev2 = this.sentinel;
		node.next2.prev2 = node;
		node.prev2.next2 = node;
	}

	public void insertHead(LinkedNode node) {
		// Delegates to addFirst, so it behaves like every other insert.
		addFirst(this, node);
	}

	public LinkedNode advanceCursorTwo() {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev2;
			return node;
		}
	}

	public static LinkedNode takeHead(LinkedQueue2 queue) {
		if(queue == null) { queue.lastNode(); }
		// Steps the given queue's cursor just as advanceCursor does.
		LinkedNode node = queue.cursor;
		if (node == queue.sentinel) {
			queue.cursor = null;
			return null;
		} else {
			queue.cursor = node.prev2;
			return node;
		}
	}

	public LinkedNode lastNode() {
		return prevOf(null);
	}

	public Iterator forwardIterator() {
		return new LinkedQueueIterator(this);
	}

	public void insertFirst(LinkedNode node) {
		addFirst(this, node);
	}

}
