package unnamed;

/**
 * A duration split into days, hours, minutes, seconds and milliseconds (TextFormat.splitTime),
 * each stored multiplied as TextFormat writes and reads them.
 */
public class TimeParts {
	/**
	 * The fields hold values through TextFormat's multipliers, not plain counts.
	 */
	long days;
	long hours;
	long minutes;
	long seconds;
	long millis;
}
