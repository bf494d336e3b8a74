package unnamed;

/**
 * The DateParser that DateFormatProvider names.
 */
public class DateParser {
}
