package unnamed;

/**
 * The client's default DateField (DateFormatProvider hands it out); null until one is set.
 */
public class DateFieldConstants {
	/**
	 * Static and unset by default, so readers must allow for null.
	 */
	static DateField defaultField;
}
