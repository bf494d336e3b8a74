package unnamed;

/**
 * A clan's settings as the client holds them (BoundsSync, ConfigBlock, DateFormatProvider and the
 * other setting writers name it): so far its members, one row per index across memberNames,
 * memberRanks and joinDays.
 */
public class OutputBuffer {
	/** The members' names, by row. */
	String[] memberNames;

	/** The members' rank numbers, by row. */
	int[] memberRanks;

	/** The day each member joined, counted in days from epoch day 11745, by row. */
	int[] joinDays;

	/** The clan's own settings by key, as the setting records write them (a text, a number). */
	final java.util.HashMap<Integer, Object> settings = new java.util.HashMap<>();

	/** The name and its hash that a HashedNameEntry record sets. */
	long nameHash;
	String name;

	void writeHashedName(long hash, String name, byte guard) {
		this.nameHash = hash;
		this.name = name;
	}

	/** The int setting that a record carrying no key sets (ObjectParamHandler). */
	int intSetting;

	void writeInt(int value, int guard) {
		this.intSetting = value;
	}

	/**
	 * Sets the text setting key to value.
	 */
	static void writeStringSetting(OutputBuffer out, int key, String value, byte guard) {
		out.settings.put(key, value);
	}

	String[] getMemberNames() {
		return this.memberNames;
	}

	int[] getMemberRanks() {
		return this.memberRanks;
	}

	/**
	 * The day, counted as joinDays counts it, of a date written the way the client shows dates:
	 * day-Mon-year, as "5-Mar-2010"; -1 for text that is no such date.
	 */
	int parse(String text) {
		return this.parseWithDefault(text, -1);
	}

	/** As parse, with fallback for text that is no such date. */
	int parseWithDefault(String text, int fallback) {
		try {
			java.time.LocalDate date = java.time.LocalDate.parse(text,
					java.time.format.DateTimeFormatter.ofPattern("d-MMM-uuuu", java.util.Locale.ENGLISH));
			return (int) (date.toEpochDay() - 11745);
		} catch (java.time.format.DateTimeParseException e) {
			return fallback;
		}
	}

	/** A position setting's x and y. */
	int positionX;
	int positionY;

	static void writePosition(OutputBuffer out, int x, int y, short guard) {
		out.positionX = x;
		out.positionY = y;
	}
}
