package unnamed;

/**
 * Two-digit numbers for times (NamedEntry.formatTime).
 */
public class ZeroPad {
	/** value with a leading 0 below 10. */
	static String pad(long value) {
		// 5 gives "05", while 10 and up are unchanged.
		return value < 10L ? "0" + value : Long.toString(value);
	}
}
