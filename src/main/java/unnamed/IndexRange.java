/*
 * IndexRange holds a half-open integer interval from start to end, an enabled flag and a loadedEnd
 * mark, with instance and static helpers that test where an index falls relative to them. The
 * three int fields are multiplied by one fixed constant on every write and by a different constant
 * each time they are read, so every write and read must keep that same pairing. Assigning a raw
 * value directly would make each comparison work on a different number. The static isStatic method
 * reads a count-prefixed list of typed entries from a ByteBuffer into a NodeHashTable2. Most
 * methods rethrow runtime failures through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class IndexRange {

    /**
     * Written only as n * -537204515 and compared only after multiplying by -2060505227; it starts
     * at 0, which stays 0 under either multiplier.
     */
    int loadedEnd;
    /**
     * Lower bound, inclusive in containsIndex; written as value * 1718621873 and read as start *
     * -1966181807.
     */
    int start;
    /**
     * Upper bound, exclusive in containsIndex; written as value * 1071612465 and read as end *
     * -1432447279.
     */
    int end;
    boolean enabled = false;
    public static final int BUFFER_SIZE = 4096;
    static final int defaultLimit = 54;

    static EntryData sharedLoader;

    /**
     * Reads a table of typed entries from the buffer, creating the table if none is given.
     */
    static final NodeHashTable2 isStatic(ByteBuffer buffer, NodeHashTable2 table, int i) {
        try {
            // The entry count is read first. A null table is created with a capacity from
            // SlotState.nextPowerOfTwo of that count, while a given table is filled in place
            // whatever its size.
            int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
            if (table == null)
            {
                int capacity = SlotState.nextPowerOfTwo(count, -323192748);
                table = new NodeHashTable2(capacity);
            }
            for (int index = 0; index < count; index++) {
                // Each entry throws IllegalStateException unless i equals 1978086108; with a count
                // of 0 the loop body never runs and the table comes back empty.
                if (i != 1978086108) {
                    throw new IllegalStateException();
                }
                // Each entry is a type byte, then a key, then a payload chosen by type: 1 reads a
                // string into ObjectNode3, 2 reads a long into LongKeyNode, and any other value,
                // such as 0 or 3, reads an int into IntegerValueNode.
                int type = ByteBuffer.readUByteStatic2(buffer, -346779531);
                int key = buffer.readUMedium(-758448158);
                LinkedEntry node;
                if (type == 1)
                {
                    if (i != 1978086108) {
                        throw new IllegalStateException();
                    }
                    node = new ObjectNode3(buffer.readString(-505567903));
                } else if (type == 2)
                {
                    node = new LongKeyNode(buffer.readLongBe(1592033524));
                } else {
                    node = new IntegerValueNode(buffer.readInt((byte) 1));
                }

                NodeHashTable2.linkStatic(table, node, key);
            }

            return table;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "qh.az(" + ')');
        }
    }


    public boolean isFlagSet() {
        return this.enabled;
    }

    public IndexRange(final int start, final int end, final boolean enabled) {
        this.loadedEnd = 0;
        this.start = start * 1718621873;
        this.end = end * 1071612465;
        this.enabled = enabled;
    }



    /**
     * Tests start <= n < end on the read-back bounds; with bounds 10 and 20, n = 10 gives true and
     * n = 20 gives false. A hit with n2 equal to 255 throws IllegalStateException instead.
     */
    public boolean containsIndex(final int n, final short n2) {
        try {
            if (n >= this.start * -1966181807 && n < -1432447279 * this.end) {
                if (n2 == 255) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.ab(" + ')');
        }
    }

    /**
     * True when the read-back start exceeds the read-back loadedEnd and n has reached start; with
     * start 10 and loadedEnd 5, n = 12 gives true and n = 8 gives false. isLoadedBefore,
     * hasLoadedUpTo and isLoadedAtOrBefore run the same test without the n2 check.
     */
    public boolean isLoadedUpTo(final int n, final int n2) {
        try {
            if (-1966181807 * this.start > -2060505227 * this.loadedEnd) {
                if (n2 == -708993696) {
                    throw new IllegalStateException();
                }
                if (-1966181807 * this.start <= n) {
                    if (n2 == -708993696) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.ae(" + ')');
        }
    }

    /**
     * Returns the enabled flag; n takes no part.
     */
    public boolean isReady(final int n) {
        try {
            return this.enabled;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.af(" + ')');
        }
    }

    /**
     * True only for an n outside the range with n >= end, so an n below start gives false. Once n
     * is outside, any n2 of 659647835 or more throws IllegalStateException.
     */
    public boolean isPastEnd(final int n, final int n2) {
        try {
            if (!this.containsIndex(n, (short) 15858)) {
                if (n2 >= 659647835) {
                    throw new IllegalStateException();
                }
                if (n >= -1432447279 * this.end) {
                    if (n2 >= 659647835) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.ag(" + ')');
        }
    }

    public static void checkDraggingWidget(final client buffer) {
        if (buffer == null) {
            buffer.isDraggingWidget();
        }
    }

    protected static final boolean isAvailable(final int n) {
        try {
            return Component2.current.isReady(-1914370237);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.afb(" + ')');
        }
    }

    /**
     * Same half-open test as containsIndex, without the n2 check.
     */
    public static boolean containsInRange(final IndexRange indexRange, final int n) {
        return n >= indexRange.start * -1966181807 && n < -1432447279 * indexRange.end;
    }

    /**
     * For a non-null range this gives the same result and throws under the same n2 condition as
     * isPastEnd.
     */
    public static boolean isPastEndOf(final IndexRange indexRange, final int n, final int n2) {
        if (indexRange == null) {
            return indexRange.isPastEnd(n, n);
        }
        try {
            if (!indexRange.containsIndex(n, (short) 15858)) {
                if (n2 >= 659647835) {
                    throw new IllegalStateException();
                }
                if (n >= indexRange.end * -1432447279) {
                    if (n2 >= 659647835) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.ag(" + ')');
        }
    }

    /**
     * For a non-null range this stores the same values as setRange. loadedEnd is left as it was,
     * so moving start can change what isLoadedUpTo returns.
     */
    public static void setBounds(final IndexRange indexRange, final int n, final int n2, final boolean b, final int n3) {
        if (indexRange == null) {
            indexRange.setRange(n, n, b, n);
            return;
        }
        try {
            indexRange.start = n * 1718621873;
            indexRange.end = n2 * 1071612465;
            indexRange.enabled = b;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.az(" + ')');
        }
    }

    public static boolean isEnabledOf(final IndexRange indexRange) {
        return indexRange.enabled;
    }

    /**
     * For a non-null range, true when n lies at or beyond end, as in isOutsideAfter.
     */
    public static boolean isOutsideRange(final IndexRange indexRange, final int n) {
        if (indexRange == null) {
            return indexRange.isLoadedBefore(n);
        }
        return !indexRange.containsIndex(n, (short) -7062) && n >= indexRange.end * -1432447279;
    }

    /**
     * For a non-null range this stores n into loadedEnd like setLoadedEnd, and n2 takes no part.
     */
    public static void setLoadedEndOf(final IndexRange indexRange, final int n, final int n2) {
        if (indexRange == null) {
            indexRange.setStart(n, n);
        }
        try {
            indexRange.loadedEnd = n * -537204515;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.as(" + ')');
        }
    }

    public void setLoadedEnd(final int n) {
        this.loadedEnd = n * -537204515;
    }

    public boolean isLoadedBefore(final int n) {
        return -1966181807 * this.start > -2060505227 * this.loadedEnd && -1966181807 * this.start <= n;
    }

    public void setStart(final int n, final int n2) {
        try {
            this.start = n * 1718621873;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.as(" + ')');
        }
    }

    public boolean hasLoadedUpTo(final int n) {
        return -1966181807 * this.start > -2060505227 * this.loadedEnd && -1966181807 * this.start <= n;
    }

    public boolean isActive() {
        return this.enabled;
    }

    /**
     * containsIndex gets a short other than 255 here, so it never throws, and the result is true
     * only for n >= end.
     */
    public boolean isOutsideAfter(final int n) {
        return !this.containsIndex(n, (short) -24461) && n >= -1432447279 * this.end;
    }

    public boolean isLoadedAtOrBefore(final int n) {
        return -1966181807 * this.start > -2060505227 * this.loadedEnd && -1966181807 * this.start <= n;
    }

    public boolean isAtOrPastEnd(final int n) {
        return !this.containsIndex(n, (short) -609) && n >= -1432447279 * this.end;
    }

    /**
     * n3 takes no part, and start is not checked against end. When start >= end, containsIndex is
     * false for every n.
     */
    public void setRange(final int n, final int n2, final boolean b, final int n3) {
        try {
            this.start = n * 1718621873;
            this.end = n2 * 1071612465;
            this.enabled = b;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "qh.az(" + ')');
        }
    }

    public boolean isPastEndExclusive(final int n) {
        return !this.containsIndex(n, (short) -24992) && n >= -1432447279 * this.end;
    }

    /**
     * Stores the same values as setRange, without the error wrapping.
     */
    public void reset(final int n, final int n2, final boolean b) {
        this.start = n * 1718621873;
        this.end = n2 * 1071612465;
        this.enabled = b;
    }
}
