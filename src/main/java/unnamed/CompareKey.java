package unnamed;

/**
 * A listed entry that the comparators order: by its code, or by the time it started.
 */
public class CompareKey {
	/** The entry's code, read as code * -906797091 (a writer stores v * -1507921803). */
	int code;

	/**
	 * When the entry started, in clock milliseconds, read as startTime * 4044309507405125089L (a
	 * writer stores v * 1135738023595011617L).
	 */
	long startTime;

	/** The entry's text and description, and where it is (the script ops 3903-3939 of MapRegion). */
	String text;
	String description;
	/**
	 * Each entry gets its own position object, so entries never share one.
	 */
	WorldPosition position = new WorldPosition();

	String getText(int guard) {
		return text;
	}

	String getDescription(int guard) {
		return description;
	}
}
