package unnamed;

/**
 * Finds, among the first count values, the index of the smallest value above values[count].
 */
public class IndexFinder {

	int nextGreaterIndex(int[] values, int count) {
		// values needs at least count + 1 entries, as values[count] is the reference.
		return AbstractEntry.nextGreaterIndex(this, values, count);
	}
}
