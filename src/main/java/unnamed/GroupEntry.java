package unnamed;

/**
 * An entry with parallel coordinate arrays, filled by FlagGrid.storeLocation.
 */
public class GroupEntry {

	/**
	 * Parallel coordinate arrays: entry i is at (locationXs[i], locationYs[i]).
	 */
	int[] locationXs;

	/**
	 * Must be as long as locationXs, or entries past its end cannot be read.
	 */
	int[] locationYs;
}
