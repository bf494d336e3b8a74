package unnamed;

/**
 * The DateRule that ActionMenuHandler, ClientShutdown, ClientState3 and DateFormatProvider name.
 */
public class DateRule {
}
