package unnamed;

/**
 * Orders listed entries by the time they started, earliest first.
 */
public class ArrayCopy {
	/**
	 * Negative, zero or positive as first started before, with or after second.
	 */
	int copy(CompareKey first, CompareKey second) {
		return SortKey.compareByKey(this, first, second);
	}
}
