package unnamed;

/**
 * The TimeSpan that ActionMenuHandler names.
 */
public class TimeSpan {
}
