package unnamed;

/**
 * The DateRangeEntry that ActionMenuHandler, ConfigDefinition and DateFormatProvider name.
 */
public class DateRangeEntry {
}
