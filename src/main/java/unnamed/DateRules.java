package unnamed;

/**
 * The client's default DateRule (DateFormatProvider hands it out); null until one is set.
 */
public class DateRules {
	/**
	 * Static and null until set, so readers must allow for none.
	 */
	static DateRule defaultRule;
}
