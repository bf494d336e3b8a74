package unnamed;

/**
 * Holds the archive that models are loaded from (modelArchive, which ConfigDef and
 * ConfigDefinition read) and, per entry, the kind of its date range (range, whose id
 * DateFormatProvider.rangeIndex reads). ActionMenuHandler's addNpcOptions (an NPC's menu options)
 * is another thing under this name.
 */
public class DateRangeEntry {

	/**
	 * The archive models are loaded from, by model id; null until it is open.
	 */
	static Archive2 modelArchive;

	/** Whether definitions name models with big smarts (NpcDefinition) rather than unsigned shorts. */
	static boolean largeModelIds;

	/** The kind of the entry's range, whose id DateFormatProvider.rangeIndex reads. */
	ValueReader range;
}
