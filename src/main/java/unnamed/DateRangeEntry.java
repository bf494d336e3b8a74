package unnamed;

/**
 * The DateRangeEntry that ActionMenuHandler, ConfigDefinition and DateFormatProvider name.
 */
public class DateRangeEntry {

	/**
	 * The archive models are loaded from, by model id; null until it is open.
	 */
	static Archive2 modelArchive;

	/** The kind of the entry's range, whose id DateFormatProvider.rangeIndex reads. */
	ValueReader range;
}
