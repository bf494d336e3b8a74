package unnamed;

public interface RowLookup {

    int[] rowsFor(int row);

    int lookup(int row, int characterPos);

    boolean contains(int pos, int characterPos);

    int[] expandRange(int subRow, byte mode);

    int[] getTokens(int row);

    int[] getOffsets(int row);

    int[] getChildren(int row);

    /**
     * Compares the two objects through the given solver. A null solver is still
     * dereferenced on the first branch.
     */
    static int dispatch(CubicRootSolver reader, Object position, Object scriptSection) {
        if (reader == null) {
            return reader.compare(position, position);
        }
        // Both objects must be Record instances, or the cast throws ClassCastException before any
        // comparison runs.
        return CubicRootSolver.compareRecords(reader, (Record) position, (Record) scriptSection, (byte) -1);
    }

    /**
     * Calls {@link #lookup(int, int)} with a fixed second argument.
     */
    default int lookupAt(int counter) {
        return lookup(counter, -1340787172);
    }

    int[] getLevels(int row);

    boolean isReady(int row);

    static int hashOf(TextEditor editor) {
        // The product wraps on int overflow, so the hash depends only on inputMode, and an
        // inputMode of zero always hashes to zero.
        return -1136623217 * editor.inputMode;
    }

    int countOf(int elemPtr);

    int sizeOf(int elemPtr);

    int typeOf(int row);

}
