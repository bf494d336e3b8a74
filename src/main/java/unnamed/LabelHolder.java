package unnamed;

/**
 * Holds a label.
 */
public class LabelHolder {

	String label;
}
