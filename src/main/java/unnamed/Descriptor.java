package unnamed;

/**
 * The Descriptor that LabelWidget and WidgetLayout name.
 */
public class Descriptor {
	/** What the descriptor describes (LabelWidget.describe shows it). */
	Object value;

	/** Checks nothing: callers reach it only to fail on a null descriptor. */
	void validate() {
	}
}
