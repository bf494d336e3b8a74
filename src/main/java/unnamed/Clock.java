package unnamed;

/**
 * The client's clock: milliseconds from the system clock. Every name the files call it by gives
 * the same value.
 */
public final class Clock {
	/**
	 * This is wall-clock time: it moves when the system clock is set, so differences between two
	 * reads can go negative.
	 */
	public static long now(int guard) {
		return System.currentTimeMillis();
	}

	public static long currentTimeMillis(int guard) {
		return System.currentTimeMillis();
	}

	public static long currentTime(int guard) {
		return System.currentTimeMillis();
	}
}
