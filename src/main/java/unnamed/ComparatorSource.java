package unnamed;

/**
 * Orders listed entries by their code, lowest first.
 */
public class ComparatorSource {
	/**
	 * Orders two entries given as objects; both must be CompareKeys.
	 */
	int compareRaw(Object first, Object second) {
		return compareKeys((CompareKey) first, (CompareKey) second, 0);
	}

	/**
	 * Negative, zero or positive as first's code is below, equal to or above second's.
	 */
	int compareKeys(CompareKey first, CompareKey second, int guard) {
		return Integer.compare(first.code * -906797091, second.code * -906797091);
	}
}
