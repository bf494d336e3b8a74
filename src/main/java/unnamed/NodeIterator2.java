/*
 * Walks every entry of a NodeHashTable2 bucket by bucket. Each bucket is a sentinel LinkedEntry,
 * and its chain of next links ends when it reaches that sentinel again. current is the next
 * candidate entry and bucketIndex is one past the bucket being walked, so current !=
 * buckets[bucketIndex - 1] means the present chain still has entries. next and its copies
 * (nextNode, step, advance, nextStep) return entries and record lastReturned, which the
 * remove-style methods unlink. hasNext and its copies may move current on to a later non-empty
 * bucket without consuming anything. A reset must run after the table is bound and before
 * iteration starts.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator2 implements Iterator {
    /**
     * Next entry to hand out. It equals the active bucket's sentinel once that bucket's chain is
     * exhausted.
     */
    LinkedEntry current;
    NodeHashTable2 table;
    /**
     * One past the index of the bucket being walked. It starts at 1, so buckets[0] is the first
     * bucket read.
     */
    int bucketIndex;
    /**
     * Entry most recently returned by next or a copy of it. It is cleared after removal, so a
     * second remove in a row throws.
     */
    LinkedEntry lastReturned;

    public NodeIterator2(NodeHashTable2 table) {
        lastReturned = null;
        this.table = table;
        // Positions the iterator at bucket 0 of the new table.
        reset();
    }

    /**
     * Sets current to the first entry of bucket 0, or to its sentinel if that bucket is empty, and
     * clears lastReturned. rewind, restart, reinit and resetStatic do exactly the same.
     */
    void reset() {
        current = table.buckets[0].next;
        bucketIndex = 1;
        lastReturned = null;
    }

    /**
     * Leaves table null, so setTable or bindTable must run before any iteration method, since
     * those all read table.buckets.
     */
    public NodeIterator2() {
        lastReturned = null;
    }

    @Override
    public Object next() {
        // Fast path: the current bucket still has entries, so return current and move one link
        // along its chain.
        if (current != table.buckets[bucketIndex - 1]) {
            LinkedEntry result = current;
            current = result.next;
            lastReturned = result;
            return result;
        }
        // Scans later buckets. bucketIndex is incremented before the sentinel comparison, so
        // buckets[bucketIndex - 1] is always the bucket just read. Example: with bucketCount 4 and
        // bucketIndex 1, the loop reads buckets 1, 2 and 3 in turn.
        while (bucketIndex < table.bucketCount) {
            LinkedEntry node = table.buckets[bucketIndex++].next;
            if (node != table.buckets[bucketIndex - 1]) {
                // The successor may be that bucket's sentinel if it held a single entry; the
                // fast-path test then fails on the next call.
                current = node.next;
                lastReturned = node;
                return node;
            }
        }
        // Null when no later bucket holds an entry.
        return null;
    }

    public static LinkedEntry first(NodeIterator2 iterator) {
        if (iterator == null) {
            iterator.hasAnother();
        }
        // Restarts before reading, so the result is the table's first entry, or null for an empty
        // table, whatever state the iterator was in.
        iterator.reset();
        return (LinkedEntry) iterator.next();
    }

    @Override
    public boolean hasNext() {
        // Does not consume anything. When it finds a non-empty bucket it parks current on that
        // bucket's first entry with bucketIndex already past it, so the following next takes the
        // fast path and returns that entry.
        if (current != table.buckets[bucketIndex - 1]) {
            return true;
        }
        while (bucketIndex < table.bucketCount) {
            if (table.buckets[bucketIndex++].next != table.buckets[bucketIndex - 1]) {
                current = table.buckets[bucketIndex - 1].next;
                return true;
            }
            // Keeps current equal to the sentinel of the bucket just checked. The fast-path test
            // then stays consistent with bucketIndex after skipping an empty bucket.
            current = table.buckets[bucketIndex - 1];
        }
        return false;
    }

    void rewind() {
        current = table.buckets[0].next;
        bucketIndex = 1;
        lastReturned = null;
    }

    /**
     * Static copy of next operating on the given iterator's fields, with the same scan and the
     * same null result at the end.
     */
    public static Object advance(NodeIterator2 iterator) {
        if (iterator.current != iterator.table.buckets[-1 + iterator.bucketIndex]) {
            LinkedEntry result = iterator.current;
            iterator.current = result.next;
            iterator.lastReturned = result;
            return result;
        }
        while (iterator.bucketIndex < iterator.table.bucketCount) {
            LinkedEntry node = iterator.table.buckets[iterator.bucketIndex++].next;
            if (node != iterator.table.buckets[iterator.bucketIndex - 1]) {
                iterator.current = node.next;
                iterator.lastReturned = node;
                return node;
            }
        }
        return null;
    }

    public Object nextNode() {
        if (current != table.buckets[bucketIndex - 1]) {
            LinkedEntry result = current;
            current = result.next;
            lastReturned = result;
            return result;
        }
        while (bucketIndex < table.bucketCount) {
            LinkedEntry node = table.buckets[bucketIndex++].next;
            if (node != table.buckets[bucketIndex - 1]) {
                current = node.next;
                lastReturned = node;
                return node;
            }
        }
        return null;
    }

    /**
     * Unlinks the last returned entry through removeAndNotify. current was already moved past that
     * entry, so iteration continues from its old successor. Throws IllegalStateException if
     * nothing has been returned since the last reset or removal.
     */
    public void removeLast() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.removeAndNotify();
        lastReturned = null;
    }

    public Object step() {
        if (current != table.buckets[-1 + bucketIndex]) {
            LinkedEntry result = current;
            current = result.next;
            lastReturned = result;
            return result;
        }
        while (bucketIndex < table.bucketCount) {
            LinkedEntry node = table.buckets[bucketIndex++].next;
            if (node != table.buckets[bucketIndex - 1]) {
                current = node.next;
                lastReturned = node;
                return node;
            }
        }
        return null;
    }

    /**
     * Static copy of removeLast with the same IllegalStateException rule.
     */
    public static void unlinkLast(NodeIterator2 iterator) {
        if (iterator.lastReturned == null) {
            throw new IllegalStateException();
        }
        iterator.lastReturned.removeAndNotify();
        iterator.lastReturned = null;
    }

    /**
     * Steps an InterpolatedByte for position index and stores the result back in interp.current.
     */
    public static byte interpolateColor(InterpolatedByte interp, int index) {
        // Before the range starts, the stored byte is returned unchanged.
        if (index < interp.start) {
            return interp.current;
        }
        // At or past end, current snaps to targetValue. When end equals start, any index not below
        // start lands here first, so the division below never divides by zero.
        if (index >= interp.end) {
            interp.current = interp.targetValue;
            return interp.current;
        }
        // The bytes are masked to 0..255 before interpolating, so (byte) 200 counts as 200, not
        // -56. Example: start 0, end 10 and index 5 pass fraction 0.5. The result is cast back to
        // byte, so values above 127 are stored as negatives.
        interp.current = (byte) (Interpolation.lerp(interp.startValue & 0xFF, interp.targetValue & 0xFF,
                (float) (index - interp.start) / (interp.end - interp.start), 120041229));
        return interp.current;
    }

    /**
     * Copy of hasNext; hasNextNode, hasAnother and canAdvance repeat the same logic.
     */
    public boolean hasMore() {
        if (current != table.buckets[bucketIndex - 1]) {
            return true;
        }
        while (bucketIndex < table.bucketCount) {
            if (table.buckets[bucketIndex++].next != table.buckets[bucketIndex - 1]) {
                current = table.buckets[bucketIndex - 1].next;
                return true;
            }
            current = table.buckets[bucketIndex - 1];
        }
        return false;
    }

    /**
     * Adjusts state.count by a fixed amount. Which comparison and which adjustment apply depends
     * on whether state.current is set.
     */
    public static void clampOffset(StateNode state) {
        if (state.current != null) {
            if (state.count * -597373801 < -1027524225) {
                state.count -= 592925861;
            }
        } else if (state.count * 876333252 > 0) {
            state.count = state.count - -1419496433;
        }
    }

    public boolean hasNextNode() {
        if (current != table.buckets[bucketIndex - 1]) {
            return true;
        }
        while (bucketIndex < table.bucketCount) {
            if (table.buckets[bucketIndex++].next != table.buckets[bucketIndex - 1]) {
                current = table.buckets[bucketIndex - 1].next;
                return true;
            }
            current = table.buckets[bucketIndex - 1];
        }
        return false;
    }

    @Override
    public void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.removeAndNotify();
        lastReturned = null;
    }

    /**
     * Static copy of next, identical in behaviour to advance.
     */
    public static Object nextStep(NodeIterator2 iterator) {
        if (iterator.current != iterator.table.buckets[-1 + iterator.bucketIndex]) {
            LinkedEntry result = iterator.current;
            iterator.current = result.next;
            iterator.lastReturned = result;
            return result;
        }
        while (iterator.bucketIndex < iterator.table.bucketCount) {
            LinkedEntry node = iterator.table.buckets[iterator.bucketIndex++].next;
            if (node != iterator.table.buckets[iterator.bucketIndex - 1]) {
                iterator.current = node.next;
                iterator.lastReturned = node;
                return node;
            }
        }
        return null;
    }

    public static CacheKey getChild(EntryList list, int groupId) {
        if (list == null) {
            return list.getEntry(groupId);
        }
        // Looks up groupId in the table of the state that EntryList.stateOf returns for list.
        return EntryList.stateOf(list, 839252882).table.get(groupId);
    }

    public boolean hasAnother() {
        if (current != table.buckets[bucketIndex - 1]) {
            return true;
        }
        while (bucketIndex < table.bucketCount) {
            if (table.buckets[bucketIndex++].next != table.buckets[bucketIndex - 1]) {
                current = table.buckets[bucketIndex - 1].next;
                return true;
            }
            current = table.buckets[bucketIndex - 1];
        }
        return false;
    }

    void restart() {
        current = table.buckets[0].next;
        bucketIndex = 1;
        lastReturned = null;
    }

    public boolean canAdvance() {
        if (current != table.buckets[bucketIndex - 1]) {
            return true;
        }
        while (bucketIndex < table.bucketCount) {
            if (table.buckets[bucketIndex++].next != table.buckets[bucketIndex - 1]) {
                current = table.buckets[bucketIndex - 1].next;
                return true;
            }
            current = table.buckets[bucketIndex - 1];
        }
        return false;
    }

    void reinit() {
        current = table.buckets[0].next;
        bucketIndex = 1;
        lastReturned = null;
    }

    /**
     * Swaps in the new table and restarts at its bucket 0, so current and bucketIndex never point
     * into the old table's buckets.
     */
    public static void bindTable(NodeIterator2 iterator, NodeHashTable2 table) {
        if (iterator == null) {
            iterator.setTable(table);
        }
        iterator.table = table;
        iterator.reset();
    }

    /**
     * reset followed by next. Each call yields the table's first entry rather than continuing an
     * earlier walk; restartNext and restartNextNode behave the same.
     */
    public LinkedEntry nextFromStart() {
        reset();
        return (LinkedEntry) next();
    }

    /**
     * Static form of reset.
     */
    public static void resetStatic(NodeIterator2 iterator) {
        iterator.current = iterator.table.buckets[0].next;
        iterator.bucketIndex = 1;
        iterator.lastReturned = null;
    }

    public LinkedEntry restartNext() {
        reset();
        return (LinkedEntry) next();
    }

    public LinkedEntry restartNextNode() {
        restart();
        return (LinkedEntry) next();
    }

    /**
     * Rebinding is followed by reinit because current and bucketIndex would otherwise still refer
     * to the previous table's buckets.
     */
    public void setTable(NodeHashTable2 table) {
        this.table = table;
        reinit();
    }
}
