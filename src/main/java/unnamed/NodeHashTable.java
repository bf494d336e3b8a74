/*
 * Keeps entries in a fixed array of buckets. Each bucket is a circular doubly linked list behind a
 * sentinel, chosen by masking the 64-bit hash with bucketCount - 1. Inserts unlink a node from any
 * list it is in and append it at the tail. Lookups walk one bucket comparing full hashes and leave
 * cursor set. A separate scan over all buckets uses scanIndex and lastNode: the head methods
 * restart it and the next methods advance it.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;

public final class NodeHashTable implements HashTable {

	/**
	 * Count of buckets the scan has entered, so bucket scanIndex - 1 is the one being walked; 0
	 * means none yet.
	 */
	int scanIndex;

	LinkedEntry[] buckets;

	/**
	 * Lookups leave this on the node after the match, or null after a miss.
	 */
	LinkedEntry cursor;

	/**
	 * Node the scan returns next from the current bucket; once it equals that bucket's sentinel,
	 * the bucket is finished.
	 */
	LinkedEntry lastNode;

	int bucketCount;

	/**
	 * Restarts at bucket 0; lastNode needs no reset because nextNode ignores it while scanIndex is
	 * 0.
	 */
	public LinkedEntry headFirst() {
		this.scanIndex = 0;
		return NodeHashTable.nextNode(this);
	}

	public LinkedEntry findNode(long hash) {
		// The mask reaches every bucket only when bucketCount is a power of two: with 6 buckets
		// the mask is 5, and x & 5 never yields index 2 or 3.
		LinkedEntry head = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];

		this.cursor = head.next;
		LinkedEntry curr;
		// Stops on returning to the sentinel, so an empty bucket gives null at once.
		while (this.cursor != head) {
			if (this.cursor.hash == hash) {
				curr = this.cursor;
				this.cursor = this.cursor.next;
				return curr;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	public static int countAll(NodeHashTable nodeHashTable) {
		if (nodeHashTable == null) {
			nodeHashTable.countPartial();
		}

		int itemCount = 0;
		for (int bucketIndex = 0; bucketIndex < nodeHashTable.bucketCount; ++bucketIndex) {
			LinkedEntry bucketNode = nodeHashTable.buckets[bucketIndex];
			for (LinkedEntry entry = bucketNode.next; entry != bucketNode; entry = entry.next) {
				++itemCount;
			}
		}

		return itemCount;
	}

	public void insertNode(LinkedEntry node, long hash) {
		// A node still in some list is unlinked first, so it is never in two lists at once.
		if (node.prev != null) {
			node.removeAndNotify();
		}

		LinkedEntry head = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		// Splices the node in before the sentinel, at the tail, so among equal hashes a lookup
		// finds the earliest inserted.
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = hash;
	}

	public static LinkedEntry findStaticBucket(NodeHashTable mapCache, long key) {
		LinkedEntry head = mapCache.buckets[(int) (key & (long) (mapCache.bucketCount - 1))];
		mapCache.cursor = head.next;
		LinkedEntry curr;
		while (mapCache.cursor != head) {
			if (mapCache.cursor.hash == key) {
				curr = mapCache.cursor;
				mapCache.cursor = mapCache.cursor.next;
				return curr;
			}

			mapCache.cursor = mapCache.cursor.next;
		}

		mapCache.cursor = null;
		return null;
	}

	@Override
	public Iterator iterator() {
		return new LinkedNodeIterator(this);
	}

	public LinkedEntry headAgain() {
		this.scanIndex = 0;
		return NodeHashTable.nextNode(this);
	}

	public NodeHashTable(int capacity) {
		this.scanIndex = 0;
		this.bucketCount = capacity;
		this.buckets = new LinkedEntry[capacity];

		// each bucket starts as an empty circular list whose sentinel links to itself
		for (int slotIndex = 0; slotIndex < capacity; ++slotIndex) {
			LinkedEntry entry = this.buckets[slotIndex] = new LinkedEntry();
			entry.next = entry;
			entry.prev = entry;
		}
	}

	public LinkedEntry lookupNode(long key) {
		LinkedEntry head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];

		LinkedEntry curr;
		for (this.cursor = head.next; this.cursor != head; this.cursor = this.cursor.next) {
			if (this.cursor.hash == key) {
				curr = this.cursor;
				this.cursor = this.cursor.next;
				return curr;
			}
		}

		this.cursor = null;
		return null;
	}

	public static int countNodes(NodeHashTable nodeHashTable) {
		if (nodeHashTable == null) {
			nodeHashTable.headReset();
		}

		int itemCount = 0;
		for (int bucketIndex = 0; bucketIndex < nodeHashTable.bucketCount; ++bucketIndex) {
			LinkedEntry bucketNode = nodeHashTable.buckets[bucketIndex];
			for (LinkedEntry entry = bucketNode.next; entry != bucketNode; entry = entry.next) {
				++itemCount;
			}
		}

		return itemCount;
	}

	@Override
	public LinkedEntry get(long hash) {
		return this.findNode(hash);
	}

	public LinkedEntry searchNode(long hash) {
		LinkedEntry head = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];

		LinkedEntry curr;
		for (this.cursor = head.next; this.cursor != head; this.cursor = this.cursor.next) {
			if (this.cursor.hash == hash) {
				curr = this.cursor;
				this.cursor = this.cursor.next;
				return curr;
			}
		}

		this.cursor = null;
		return null;
	}

	public LinkedEntry headNext() {
		this.scanIndex = 0;
		return NodeHashTable.nextNode(this);
	}

	/**
	 * Walks every bucket, so the cost grows with bucketCount as well as with entries; countAll and
	 * countNodes run the same loop.
	 */
	public int count() {
		int itemCount = 0;
		for (int bucketIndex = 0; bucketIndex < this.bucketCount; ++bucketIndex) {
			LinkedEntry bucketNode = this.buckets[bucketIndex];
			for (LinkedEntry entry = bucketNode.next; entry != bucketNode; entry = entry.next) {
				++itemCount;
			}
		}

		return itemCount;
	}

	public LinkedEntry headInit() {
		this.scanIndex = 0;
		return NodeHashTable.nextNode(this);
	}

	public static LinkedEntry findStaticNode(NodeHashTable table, long key) {
		if (table == null) {
			return table.findNode(key);
		}
		LinkedEntry head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];

		LinkedEntry curr;
		for (table.cursor = head.next; table.cursor != head; table.cursor = table.cursor.next) {
			if (table.cursor.hash == key) {
				curr = table.cursor;
				table.cursor = table.cursor.next;
				return curr;
			}
		}


		table.cursor = null;
		return null;
	}

	public void put(LinkedEntry node, long hash) {
		this.insertNode(node, hash);
	}

	public LinkedEntry headReset() {
		this.scanIndex = 0;
		return NodeHashTable.nextNode(this);
	}

	public LinkedEntry nextEntry() {
		if (this.scanIndex > 0 && this.lastNode != this.buckets[this.scanIndex - 1]) {
			LinkedEntry node = this.lastNode;
			this.lastNode = node.next;
			return node;
		} else {
			while (this.scanIndex < this.bucketCount) {
				LinkedEntry bucketNode = this.buckets[this.scanIndex++].next;
				if (bucketNode != this.buckets[this.scanIndex - 1]) {
					this.lastNode = bucketNode.next;
					return bucketNode;
				}
			}

			return null;
		}
	}

	public LinkedEntry nextEntryCopy() {
		if (this.scanIndex > 0 && this.lastNode != this.buckets[this.scanIndex - 1]) {
			LinkedEntry node = this.lastNode;
			this.lastNode = node.next;
			return node;
		}
		while (this.scanIndex < this.bucketCount) {
			LinkedEntry bucketNode = this.buckets[this.scanIndex++].next;
			if (bucketNode != this.buckets[this.scanIndex - 1]) {
				this.lastNode = bucketNode.next;
				return bucketNode;
			}
		}

		return null;
	}

	public LinkedEntry headStart() {
		this.scanIndex = 0;
		return NodeHashTable.nextNode(this);
	}

	public static void insertStatic(NodeHashTable table, LinkedEntry node, long key) {
		if (table == null) {
			table.lookupNode(key);
		}

		if (node.prev != null) {
			node.removeAndNotify();
		}

		LinkedEntry head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = key;
	}

	/**
	 * Example: bucket 0 is empty and bucket 1 holds A. After a reset the loop reads bucket 0
	 * (scanIndex 1) and skips it, then reads bucket 1 (scanIndex 2). It returns A and sets
	 * lastNode to A.next, the sentinel, so the next call moves on to bucket 2.
	 */
	public static LinkedEntry nextNode(NodeHashTable table) {
		if (table.scanIndex > 0 && table.lastNode != table.buckets[table.scanIndex - 1]) {
			LinkedEntry node = table.lastNode;
			// The successor is saved before returning, so the scan never reads the returned node's
			// links again.
			table.lastNode = node.next;
			return node;
		}
		while (table.scanIndex < table.bucketCount) {
			// scanIndex is bumped before the check, so scanIndex - 1 names the bucket just read.
			LinkedEntry bucketNode = table.buckets[table.scanIndex++].next;
			if (bucketNode != table.buckets[table.scanIndex - 1]) {
				table.lastNode = bucketNode.next;
				return bucketNode;
			}
		}

		// Past the last bucket, scanIndex stays at bucketCount, so later calls keep returning null
		// until a head method resets it.
		return null;
	}

	// counts only the entries in buckets below the current scan index
	public int countPartial() {
		// Bucket scanIndex - 1, the one being walked, is counted in full, including entries not
		// yet returned.
		int itemCount = 0;

		for (int bucketIndex = 0; bucketIndex < this.scanIndex; ++bucketIndex) {
			LinkedEntry bucketNode = this.buckets[bucketIndex];

			for (LinkedEntry entry = bucketNode.next; entry != bucketNode; entry = entry.next) {
				++itemCount;
			}
		}

		return itemCount;
	}
}
