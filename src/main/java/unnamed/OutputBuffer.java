package unnamed;

/**
 * A clan's settings as the client holds them (BoundsSync, ConfigBlock, DateFormatProvider and the
 * other setting writers name it): its members, one row per index across memberHashes,
 * memberNames, memberRanks and joinDays (the arrays always as long as the member count), its name
 * and its settings. A ConfigBlock applies only where key and version match this one's; each
 * applied block steps the version on by one.
 */
public class OutputBuffer {
	OutputBuffer() {
	}

	/** The clan's key, read as key * -7981298375333928091L. */
	long key;

	/** The number of the next delta it takes, read as version * 573608791. */
	int version;

	/** The clan's name (StringEntry). */
	String text;

	/** The members' name hashes, by row. */
	long[] memberHashes = new long[0];

	/** The members' names, by row. */
	String[] memberNames = new String[0];

	/** The members' rank numbers, by row. */
	int[] memberRanks = new int[0];

	/** The day each member joined, counted in days from epoch day 11745, by row. */
	int[] joinDays = new int[0];

	/** The bounds (BoundsSync), position (PositionSync) and region (PositionState) settings. */
	final int[] bounds = new int[4];
	final int[] position = new int[2];
	final int[] region = new int[4];

	/** A settings whose key and version are given as they are, not encoded. */
	OutputBuffer(long key, int version) {
		this.key = key * -4786825532734187923L;
		this.version = version * -1766455193;
	}

	/**
	 * The whole settings: the key (an int), the version (one byte), the clan's name, the member
	 * count (two bytes), then each member's name, rank (a signed byte) and join day (two bytes).
	 */
	static OutputBuffer decode(ByteBuffer buffer) {
		OutputBuffer out = new OutputBuffer(buffer.readInt((byte) 1), buffer.readUByte((byte) 1));
		out.text = buffer.readString(0);
		int count = ByteBuffer.readUShortStaticC(buffer, 0);
		for (int i = 0; i < count; i++) {
			out.addMember(-1L, buffer.readString(0));
			out.memberRanks[i] = ByteBuffer.readByte(buffer, (byte) 0);
			out.joinDays[i] = ByteBuffer.readUShortStaticC(buffer, 0);
		}
		return out;
	}

	/** Adds a member with rank 0, joined today. */
	void addMember(long hash, String name) {
		int n = memberNames.length;
		memberHashes = java.util.Arrays.copyOf(memberHashes, n + 1);
		memberNames = java.util.Arrays.copyOf(memberNames, n + 1);
		memberRanks = java.util.Arrays.copyOf(memberRanks, n + 1);
		joinDays = java.util.Arrays.copyOf(joinDays, n + 1);
		memberHashes[n] = hash;
		memberNames[n] = name;
		joinDays[n] = (int) (java.time.LocalDate.now().toEpochDay() - 11745);
	}

	/** Removes the member at index; the rows after it move up one. */
	void removeMember(int index) {
		int n = memberNames.length - 1;
		System.arraycopy(memberHashes, index + 1, memberHashes, index, n - index);
		System.arraycopy(memberNames, index + 1, memberNames, index, n - index);
		System.arraycopy(memberRanks, index + 1, memberRanks, index, n - index);
		System.arraycopy(joinDays, index + 1, joinDays, index, n - index);
		memberHashes = java.util.Arrays.copyOf(memberHashes, n);
		memberNames = java.util.Arrays.copyOf(memberNames, n);
		memberRanks = java.util.Arrays.copyOf(memberRanks, n);
		joinDays = java.util.Arrays.copyOf(joinDays, n);
	}

	/** Renames the member at index (LevelEntry). */
	void writeLongSetting(long hash, String name, int index, int guard) {
		memberHashes[index] = hash;
		memberNames[index] = name;
	}

	/** Sets the rank of the member at index (PercentSetting). */
	void writeByteSetting(int index, byte rank, byte guard) {
		memberRanks[index] = rank;
	}

	void writeBounds(int x, int y, int width, int height, byte guard) {
		bounds[0] = x;
		bounds[1] = y;
		bounds[2] = width;
		bounds[3] = height;
	}

	static void writePosition(OutputBuffer out, int x, int y, short guard) {
		out.position[0] = x;
		out.position[1] = y;
	}

	void writeRegion(int plane, int regionX, int regionY, int offsetY, short guard) {
		region[0] = plane;
		region[1] = regionX;
		region[2] = regionY;
		region[3] = offsetY;
	}

	/** Sets the long setting key to value (ValueSync). */
	void writeValue(int key, long value) {
		settings.put(key, value);
	}

	/** The clan's own settings by key, as the setting records write them (a text, a number). */
	final java.util.HashMap<Integer, Object> settings = new java.util.HashMap<>();

	/** A HashedNameEntry record adds a member. */
	void writeHashedName(long hash, String name, byte guard) {
		addMember(hash, name);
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
}
