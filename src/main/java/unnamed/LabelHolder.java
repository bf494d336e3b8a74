package unnamed;

/**
 * Holds a label.
 */
public class LabelHolder {

	String label;
	/** The label's place in its list. */
	int ordinal;

	/** The label is set when the holder is made; there is nothing to bring up to date. */
	void update() {
	}
}
