package unnamed;

/**
 * What DateFormatProvider's zone accessors hand out (client.calendarZone). Nothing sets or
 * reads one, so it declares no members.
 */
public class CalendarZone {
}
