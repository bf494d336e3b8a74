package unnamed;

/**
 * Holds a label.
 */
public class LabelHolder {

	String label;
	/** The label's place in its list. */
	int ordinal;

	/** The world view a scene entry's tag carries: its bits 52 to 63; 0 the top-level view. */
	static int extractWorldView(long tag) {
		return (int) (tag >>> 52 & 0xfffL);
	}
}
