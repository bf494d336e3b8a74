package unnamed;

/**
 * Holds a label.
 */
public class LabelHolder {
	/** The clock time the trading post's entry times count from (read as baseTime * 864801095608629115L). */
	static long baseTime;

	String label;
	/** The label's place in its list. */
	int ordinal;

	/** The label is set when the holder is made; there is nothing to bring up to date. */
	void update() {
	}

	/** The world view a scene entry's tag carries: its bits 52 to 63; 0 the top-level view. */
	static int extractWorldView(long tag) {
		// The unsigned shift and a 12-bit mask give 0 to 4095 even when the sign bit is set; tag
		// 5L << 52 gives 5.
		return (int) (tag >>> 52 & 0xfffL);
	}
}
