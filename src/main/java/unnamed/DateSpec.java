package unnamed;

/**
 * What DateFormatProvider's spec accessors hand out (client.dateSpec). Nothing sets or reads
 * one, so it declares no members.
 */
public class DateSpec {
}
