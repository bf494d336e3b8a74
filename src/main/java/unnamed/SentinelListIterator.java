/*
 * Iterates a LinkedList2 from the node after its sentinel until it returns to the sentinel. Each
 * node is cast to PendingLoginEntry.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SentinelListIterator implements Iterator
{
	public final LinkedList2 owner;
	public LinkNode current;

	public SentinelListIterator(LinkedList2 owner) {
		this.owner = owner;
		this.current = owner.sentinel.getNext();
	}

	@Override
	public boolean hasNext() {
		return current != owner.sentinel;
	}

	@Override
	public PendingLoginEntry next() {
		if (current == owner.sentinel) {
			throw new NoSuchElementException();
		}
		else {
			// Any node that is not a PendingLoginEntry fails here with ClassCastException.
			PendingLoginEntry entry = (PendingLoginEntry)this.current;
			this.current = this.current.getNext();
			return entry;
		}
	}

	@Override
	public void remove() {
		// Removes the node before current, which is the one next last returned. It throws before
		// the first next, when that node is the sentinel.
		LinkNode previous = this.current.getPrevious();
		if (previous == owner.sentinel) {
			throw new IllegalStateException();
		}
		else {
			previous.remove();
		}
	}

	public static boolean notContains(ControlState state, int value) {
		return !state.activeIds.contains(value);
	}
}
