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

	String[] getMemberNames() {
		return this.memberNames;
	}

	int[] getMemberRanks() {
		return this.memberRanks;
	}
}
