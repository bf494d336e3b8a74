/*
 * Declares operations on a formattable sequence: size and position queries, state and flag tests,
 * range and key checks, segment formatting with int arguments, and cursor moves that return a
 * Formattable.
 */
package unnamed;

public interface Formattable {
    int toUnsigned(short value);

    boolean matchesRange(int start, int end);

    int length();

    Formattable sliceFrom(int start, int end);

    boolean isEmpty();

    boolean isTerminated();

    boolean isClosed();

    boolean isFlagged(byte flag);

    int position();

    int capacity();

    String formatSegment(int index, int[] args);

    boolean hasMark(int mark);

    String formatSegmentWithFlags(int index, int[] args, byte flags);

    boolean containsKey(int key);

    Formattable skip(int count);

    Formattable rewind(int count);

    Formattable advance(int count);
}
