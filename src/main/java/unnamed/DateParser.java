package unnamed;

/**
 * What DateFormatProvider's parser accessors hand out (client.dateParser). Nothing sets or
 * reads one, so it declares no members.
 */
public class DateParser {
}
