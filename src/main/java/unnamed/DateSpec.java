package unnamed;

/**
 * The DateSpec that DateFormatProvider names.
 */
public class DateSpec {
}
