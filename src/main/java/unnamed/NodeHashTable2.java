/*
 * Maps long keys to LinkedEntry nodes and supports a resumable walk over every node. Lookups mask
 * the key to pick a bucket, follow that bucket's ring from its sentinel, and record the result in
 * cursor. The walk is driven by the shared bucketIndex and nextEntry: rewind sets bucketIndex to
 * 0, and each advance variant continues from where the last call stopped, so two walks interleaved
 * on one table disturb each other. Inserts append at the tail of a bucket, detaching the node
 * first if it is already linked, and the clear variants drain buckets node by node and then drop
 * the walk state.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;

/**
 * Chained hash table of LinkedEntry lists, one circular list per bucket with a sentinel head. The
 * bucket count must be a power of two, because keys are masked rather than taken modulo.
 */
public final class NodeHashTable2 implements Iterable, IterableHashTable, IndexedObjectSet {
	/**
	 * One sentinel per bucket, created in the constructor; a bucket is empty when its sentinel
	 * links to itself.
	 */
	LinkedEntry[] buckets;
	/**
	 * Next bucket the walk will scan; while a ring is being followed it sits one past that bucket.
	 */
	int bucketIndex;
	/**
	 * Node matched by the last key lookup, or null after a miss; the take, poll and remove lookups
	 * leave it on the node after the match.
	 */
	LinkedEntry cursor;
	/**
	 * Node the walk hands out next; it equals the sentinel of bucket bucketIndex - 1 once that
	 * ring is used up.
	 */
	LinkedEntry nextEntry;
	int bucketCount;

	public LinkedEntry findNode(long key) {
		// With 16 buckets, key 37 lands in bucket 37 & 15 = 5; keys are then compared in full, so
		// different keys sharing a bucket are told apart.
		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];

		LinkedEntry node = sentinel.next;
		while (sentinel != node) {
			if (key == node.hash) {
				cursor = node;
				return node;
			}

			node = node.next;
		}

		cursor = null;
		return null;
	}

	/**
	 * Continues the shared walk; call rewind or rewindNode to start again from the first bucket
	 * once a walk has ended.
	 */
	public LinkedEntry nextNode() {
		return advanceNodeOf(this);
	}

	public static String textOf(TextHolder holder) {
		return holder.text;
	}

	public NodeHashTable2(int size) {
		// bucketIndex starts at 0, so a new table can be walked without calling rewind first.
		bucketIndex = 0;
		bucketCount = size;
		buckets = new LinkedEntry[size];

		// each bucket starts as an empty, self-linked sentinel
		for (int i = 0; i < size; ++i) {
			LinkedEntry sentinel = buckets[i] = new LinkedEntry();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
		}

	}

	public LinkedEntry rewindNode() {
		bucketIndex = 0;
		return advanceNodeOf(this);
	}

	public void putNode(LinkedEntry node, long key) {
		// Any node already stored under key is removed first, so a key added only through putNode
		// has a single node; addNode alone would append a second one.
		LinkedEntry existing = get(key);
		if (existing != null) {
			existing.remove();
		}

		addNode(node, key);
	}

	/**
	 * Returns the first node with the key without unlinking it, leaves cursor on the node after
	 * it, and sets cursor to null on a miss; pollNode, takeNode, pollNodeOf and removeNodeOf
	 * behave the same way.
	 */
	public LinkedEntry removeNode(long key) {
		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		this.cursor = sentinel.next;

		LinkedEntry found;
		while (sentinel != cursor) {
			if (key == cursor.hash) {
				found = cursor;
				cursor = cursor.next;
				return found;
			}

			cursor = cursor.next;
		}

		this.cursor = null;
		found = null;
		return found;
	}

	@Override
	public Iterator iterator() {
		// Each call makes a new NodeIterator2 over this table; iteratorOf and nodeIterator do the
		// same.
		return new NodeIterator2(this);
	}

	public LinkedEntry advanceBucket() {
		// While the previous bucket's ring still has nodes, nextEntry is handed out and stepped;
		// otherwise buckets are scanned forward for the next nonempty one, and null comes back
		// once every bucket has been passed. advanceNodeOf and advanceNode repeat this logic on a
		// given table.
		if (bucketIndex > 0 && nextEntry != buckets[bucketIndex - 1]) {
			LinkedEntry node = nextEntry;
			nextEntry = node.next;
			return node;
		} else {
			while (bucketIndex < bucketCount) {
				LinkedEntry first = buckets[bucketIndex++].next;
				if (first != buckets[bucketIndex - 1]) {
					nextEntry = first.next;
					return first;
				}
			}

			return null;
		}
	}

	public static void clearAllStatic(NodeHashTable2 table) {
		if (null == table) {
			table.rewind();
		}

		for (int i = 0; i < table.bucketCount; ++i) {
			LinkedEntry sentinel = table.buckets[i];

			// The loop stops only when the sentinel links back to itself, so it relies on
			// removeAndNotify unlinking the node from this bucket.
			while (true) {
				LinkedEntry node = sentinel.next;
				if (sentinel == node) {
					break;
				}

				node.removeAndNotify();
			}
		}

		// cursor and nextEntry are cleared because they may still point at nodes that are no
		// longer in the table.
		table.cursor = null;
		table.nextEntry = null;
	}

	public static LinkedEntry pollNodeOf(NodeHashTable2 table, long key) {
		LinkedEntry sentinel = table.buckets[(int) (key & (long) (table.bucketCount - 1))];
		table.cursor = sentinel.next;

		LinkedEntry found;
		while (sentinel != table.cursor) {
			if (key == table.cursor.hash) {
				found = table.cursor;
				table.cursor = table.cursor.next;
				return found;
			}

			table.cursor = table.cursor.next;
		}

		table.cursor = null;
		found = null;
		return found;
	}

	public LinkedEntry rewind() {
		bucketIndex = 0;
		return advanceNodeOf(this);
	}

	@Override
	public LinkedEntry get(long key) {
		return findNode(key);
	}

	public void addNode(LinkedEntry node, long key) {
		linkStatic(this, node, key);
	}

	public LinkedEntry pollNode(long key) {
		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		this.cursor = sentinel.next;

		LinkedEntry found;
		while (sentinel != cursor) {
			if (key == cursor.hash) {
				found = cursor;
				cursor = cursor.next;
				return found;
			}

			cursor = cursor.next;
		}

		this.cursor = null;
		found = null;
		return found;
	}

	public static LinkedEntry removeNodeOf(NodeHashTable2 table, long key) {
		LinkedEntry sentinel = table.buckets[(int) (key & (long) (table.bucketCount - 1))];
		table.cursor = sentinel.next;

		LinkedEntry found;
		while (sentinel != table.cursor) {
			if (key == table.cursor.hash) {
				found = table.cursor;
				table.cursor = table.cursor.next;
				return found;
			}

			table.cursor = table.cursor.next;
		}

		table.cursor = null;
		found = null;
		return found;
	}

	public void linkAt(LinkedEntry node, long key) {
		// A non-null prev means the node sits in some list already; it is detached first so that
		// it is not linked into two rings at once.
		if (node.prev != null) {
			node.removeAndNotify();
		}

		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		// The node goes in just before the sentinel, at the tail. For an empty bucket with
		// sentinel S, node.prev and node.next both become S, and S.next and S.prev both become the
		// node. linkInto, linkNode and linkStatic insert the same way.
		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = key;
	}

	public void linkInto(LinkedEntry node, long key) {
		if (node.prev != null) {
			node.removeAndNotify();
		}

		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = key;
	}

	public void linkNode(LinkedEntry node, long key) {
		if (node.prev != null) {
			node.removeAndNotify();
		}

		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = key;
	}

	@Override
	public LinkedEntry byIndex(int index) {
		// The int index is widened to a long key, so byIndex(5) finds the node stored under key 5.
		return this.get((long) index);
	}

	public void clear() {
		for (int i = 0; i < bucketCount; ++i) {
			LinkedEntry sentinel = buckets[i];

			while (true) {
				LinkedEntry node = sentinel.next;
				if (sentinel == node) {
					break;
				}

				node.removeAndNotify();
			}
		}

		cursor = null;
		nextEntry = null;
	}

	public void clearNodes() {
		for (int i = 0; i < bucketCount; ++i) {
			LinkedEntry sentinel = buckets[i];

			while (true) {
				LinkedEntry node = sentinel.next;
				if (sentinel == node) {
					break;
				}

				node.removeAndNotify();
			}
		}

		cursor = null;
		nextEntry = null;
	}

	public static LinkedEntry advanceNodeOf(NodeHashTable2 table) {
		if (null == table) {
			table.advanceBucket();
		}

		if (table.bucketIndex > 0 && table.nextEntry != table.buckets[table.bucketIndex - 1]) {
			LinkedEntry node = table.nextEntry;
			table.nextEntry = table.nextEntry.next;
			return node;
		} else {
			while (table.bucketIndex < table.bucketCount) {
				LinkedEntry first = table.buckets[table.bucketIndex++].next;
				if (first != table.buckets[table.bucketIndex - 1]) {
					table.nextEntry = first.next;
					return first;
				}
			}

			return null;
		}
	}

	public void linkSafe(LinkedEntry node, long key) {
		if (null != node.prev) {
			// Detaches with removeSelf instead of removeAndNotify; otherwise it inserts exactly as
			// linkAt does.
			node.removeSelf();
		}

		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = key;
	}

	public void clearCursor() {
		// Only buckets below bucketIndex, those a walk has already entered, are emptied here;
		// later buckets keep their nodes.
		for (int i = 0; i < bucketIndex; ++i) {
			LinkedEntry sentinel = buckets[i];

			while (true) {
				LinkedEntry node = sentinel.next;
				if (sentinel == node) {
					break;
				}

				node.remove();
			}
		}

		cursor = null;
		nextEntry = null;
	}

	public static int bucketHash(GroundDrawer drawer) {
		return drawer.originY * -291548360;
	}

	public static void clearAllOf(NodeHashTable2 table) {
		if (null == table) {
			table.clearCursor();
			return;
		}

		for (int i = 0; i < table.bucketCount; ++i) {
			LinkedEntry sentinel = table.buckets[i];

			while (true) {
				LinkedEntry node = sentinel.next;
				if (sentinel == node) {
					break;
				}

				node.removeAndNotify();
			}
		}

		table.cursor = null;
		table.nextEntry = null;
	}

	public static void clearAllChecked(NodeHashTable2 table) {
		if (null == table) {
			table.clearQuiet();
		}

		for (int i = 0; i < table.bucketCount; ++i) {
			LinkedEntry sentinel = table.buckets[i];

			while (true) {
				LinkedEntry node = sentinel.next;
				if (sentinel == node) {
					break;
				}

				node.removeAndNotify();
			}
		}

		table.cursor = null;
		table.nextEntry = null;
	}

	public void resetAll() {
		clearAllOf(this);
	}

	public void clearQuiet() {
		// Covers the same bucket range as clearCursor, but each node goes through notifyRemoved.
		for (int i = 0; i < bucketIndex; ++i) {
			LinkedEntry sentinel = buckets[i];

			while (true) {
				LinkedEntry node = sentinel.next;
				if (sentinel == node) {
					break;
				}

				node.notifyRemoved();
			}
		}

		cursor = null;
		nextEntry = null;
	}

	public Iterator iteratorOf() {
		return new NodeIterator2(this);
	}

	public Iterator nodeIterator() {
		return new NodeIterator2(this);
	}

	@Override
	public void put(Node node, long key) {
		putNode((LinkedEntry) node, key);
	}

	public static LinkedEntry advanceNode(NodeHashTable2 table) {
		if (table.bucketIndex > 0 && table.nextEntry != table.buckets[table.bucketIndex - 1]) {
			LinkedEntry node = table.nextEntry;
			table.nextEntry = table.nextEntry.next;
			return node;
		} else {
			while (table.bucketIndex < table.bucketCount) {
				LinkedEntry first = table.buckets[table.bucketIndex++].next;
				if (first != table.buckets[table.bucketIndex - 1]) {
					table.nextEntry = first.next;
					return first;
				}
			}

			return null;
		}
	}

	public static void writeTo(SerializerImpl self, IntArrayList stream, ByteBuffer buffer) {
		if (null == self) {
			self.fetchPrimary(buffer);
		}

		// Writes buffer through stream.writeValue with a fixed byte argument; the table's own
		// state takes no part.
		stream.writeValue(buffer, (byte) -21);
	}

	public LinkedEntry takeNode(long key) {
		LinkedEntry sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		this.cursor = sentinel.next;

		LinkedEntry found;
		while (sentinel != cursor) {
			if (key == cursor.hash) {
				found = cursor;
				cursor = cursor.next;
				return found;
			}

			cursor = cursor.next;
		}

		this.cursor = null;
		found = null;
		return found;
	}

	public LinkedEntry restart() {
		return rewind();
	}

	/**
	 * Body of addNode: it detaches the node if linked, appends it at the tail of the key's bucket,
	 * and stores the key in hash.
	 */
	public static void linkStatic(NodeHashTable2 table, LinkedEntry node, long key) {
		if (null == table) {
			table.linkSafe(node, key);
		} else {
			if (node.prev != null) {
				node.removeAndNotify();
			}

			LinkedEntry sentinel = table.buckets[(int) (key & (long) (table.bucketCount - 1))];
			node.prev = sentinel.prev;
			node.next = sentinel;
			node.prev.next = node;
			node.next.prev = node;
			node.hash = key;
		}
	}
}
