package unnamed;

/**
 * Holds the file cache of an archive (ArchiveCache), which the client's shutdown clears; null while
 * there is none.
 */
public class NumberSuffixes {
	static ArchiveCache secondaryArchive;
	/**
	 * The units TextFormat.formatAbbreviated shortens to K, M and B, and the least magnitude at
	 * which it tries each.
	 */
	static final long thousand = 1000L;
	/**
	 * Each floor equals its unit, so a value is shortened from exactly one whole unit up: 1000
	 * gives 1K, 999 stays as it is.
	 */
	static final long thousandFloor = 1000L;
	static final long million = 1000000L;
	static final long millionFloor = 1000000L;
	static final long billion = 1000000000L;
	static final long billionFloor = 1000000000L;
}
