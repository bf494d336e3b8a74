package unnamed;

/**
 * Orders listed entries by their code, lowest first.
 */
public class ComparatorSource {
	/**
	 * Orders two entries given as objects; both must be CompareKeys.
	 */
	int compareRaw(Object first, Object second) {
		// An argument that is not a CompareKey throws ClassCastException here.
		return compareKeys((CompareKey) first, (CompareKey) second, 0);
	}

	/**
	 * Negative, zero or positive as first's code is below, equal to or above second's.
	 */
	int compareKeys(CompareKey first, CompareKey second, int guard) {
		// Both codes are decoded first; Integer.compare never overflows, as subtracting them
		// could.
		return Integer.compare(first.code * -906797091, second.code * -906797091);
	}

	/** Tells the player that name must come off the ignore list before it can be a friend. */
	static void promptRemoveIgnore(String name, int guard) {
		Logger.logEvent(30, "", name + StringConstants.removeIgnoreFirstSuffix, 0);
	}
}
