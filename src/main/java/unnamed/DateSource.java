package unnamed;

/**
 * Hands out the client-wide objects DateFormatProvider gives: a rule, a calendar zone, a field, a
 * parser, a spec and a range. The methods that return one type all return the same object.
 */
public interface DateSource {
	/**
	 * Each group of getters hands back one shared object, so which of them a caller uses does not
	 * change the result.
	 */
	DateRule getDateRule(byte guard);

	DateRule getDefaultRule();

	DateRule getDefaultRuleAlt();

	CalendarZone getCalendarZone();

	CalendarZone getCalendarZoneAt(int guard);

	CalendarZone getCalendarZoneDefault();

	DateField getDateField();

	DateField getDateFieldAt(int guard);

	DateField getDateFieldAlt();

	DateField getDateFieldFallback();

	DateParser getDateParser(byte guard);

	DateParser getDateParserInstance();

	DateParser getParserFallback();

	DateParser getParserAlt();

	DateSpec getDateSpec(int guard);

	DateSpec getDateSpecAlt();

	DateSpec getDateSpecFallback();

	/**
	 * The range getters return a CacheKey: the same object from all four.
	 */
	CacheKey getDateRange(int guard);

	CacheKey getDateRangeFirst();

	CacheKey getDateRangeSecond();

	CacheKey getDateRangeThird();
}
