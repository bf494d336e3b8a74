/*
 * Implements DateSource by handing out shared objects instead of building its own. The default
 * rule and field come from static holders, the zone, parser and spec from the client object, and
 * cache keys from DateRangeFactory. Getters that take a parameter wrap any RuntimeException
 * through ErrorWrapper with a label naming the getter. Three static helpers work only on the
 * objects passed to them.
 */
package unnamed;

public class DateFormatProvider implements DateSource {

  static RequestGroup settings;
  static final int MAX_RETRIES = 60;
  public static final int DEFAULT_LIMIT = 66;
  public static final String DATE_FORMAT_MESSAGE = "Please ensure date follows the format";

  @Override
  public DateRule getDateRule(byte dummy) {
    try {
      return DateRules.defaultRule;
    } catch (RuntimeException e) {
      // The label evaluates to "be.ae()". Each wrapping getter passes its own label, so a wrapped
      // failure shows which getter raised it.
      throw ErrorWrapper.wrap(e, "be.ae(" + ')');
    }
  }

  @Override
  public CalendarZone getCalendarZone() {
    // The field is read from client on every call, so this and the other zone getters see any
    // later change to it.
    return client.calendarZone;
  }

  @Override
  public DateField getDateField() {
    return DateFieldConstants.defaultField;
  }

  @Override
  public DateParser getDateParser(byte dummy) {
    try {
      return client.dateParser;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "be.af(" + ')');
    }
  }

  @Override
  public DateSpec getDateSpec(int dummy) {
    try {
      return client.dateSpec;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "be.ab(" + ')');
    }
  }

  @Override
  public DateRule getDefaultRule() {
    return DateRules.defaultRule;
  }

  @Override
  public CalendarZone getCalendarZoneAt(int dummy) {
    try {
      return client.calendarZone;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "be.az(" + ')');
    }
  }

  @Override
  public DateParser getDateParserInstance() {
    return client.dateParser;
  }

  @Override
  public CalendarZone getCalendarZoneDefault() {
    return client.calendarZone;
  }

  // The stored index is kept multiplied; this decodes it.
  public static int fieldIndex(DateField field) {
    // Int multiplication wraps on overflow, so the result is the low 32 bits of the product, and
    // any int value can come back.
    return -412733521 * field.index;
  }

  @Override
  public DateParser getParserFallback() {
    return client.dateParser;
  }

  @Override
  public CacheKey getDateRange(int dummy) {
    try {
      // This getter and the three numbered range getters differ only in the byte passed to
      // getRange: -128, -95, -13 and -117.
      return DateRangeFactory.getRange((byte)-128);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "be.ag(" + ')');
    }
  }

  @Override
  public DateParser getParserAlt() {
    return client.dateParser;
  }

  public static int rangeIndex(DateRangeEntry entry) {
    // The fixed byte 125 is passed through, and readValue's result is returned unchanged.
    return entry.range.readValue((byte)125);
  }

  /**
   * The constructor is package-private, so only code in package unnamed can create instances.
   */
  DateFormatProvider() {
  }

  // Takes the overload with the fallback value.
  public static int parseDateOrDefault(OutputBuffer buffer, String text, int fallback) {
    // A null buffer throws NullPointerException here.
    return buffer.parseWithDefault(text, fallback);
  }

  @Override
  public DateRule getDefaultRuleAlt() {
    return DateRules.defaultRule;
  }

  @Override
  public DateSpec getDateSpecAlt() {
    return client.dateSpec;
  }

  @Override
  public DateSpec getDateSpecFallback() {
    return client.dateSpec;
  }

  @Override
  public CacheKey getDateRangeFirst() {
    return DateRangeFactory.getRange((byte)-95);
  }

  @Override
  public CacheKey getDateRangeSecond() {
    return DateRangeFactory.getRange((byte)-13);
  }

  @Override
  public CacheKey getDateRangeThird() {
    return DateRangeFactory.getRange((byte)-117);
  }

  @Override
  public DateField getDateFieldAt(int dummy) {
    try {
      return DateFieldConstants.defaultField;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "be.as(" + ')');
    }
  }

  @Override
  public DateField getDateFieldAlt() {
    return DateFieldConstants.defaultField;
  }

  @Override
  public DateField getDateFieldFallback() {
    return DateFieldConstants.defaultField;
  }
}
