package unnamed;

/**
 * The TimeSpan that ActionMenuHandler names.
 */
public class TimeSpan {

	/** A duration's parts, each stored scaled (ActionMenuHandler.parseTimeSpan). */
	long days;
	/**
	 * Like days, these are stored scaled as ActionMenuHandler writes them.
	 */
	long hours;
	long minutes;
	long seconds;
	long millis;
}
