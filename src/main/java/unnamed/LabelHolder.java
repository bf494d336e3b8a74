package unnamed;

/**
 * Holds a label.
 */
public class LabelHolder {

	String label;
	/** The label's place in its list. */
	int ordinal;
}
