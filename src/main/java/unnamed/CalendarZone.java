package unnamed;

/**
 * The CalendarZone that DateFormatProvider names.
 */
public class CalendarZone {
}
