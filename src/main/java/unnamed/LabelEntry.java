package unnamed;

/**
 * A labelled entry of a LabelHolder (LabelWidget is one): its holder and label, and the text,
 * status and type that each kind of entry reports.
 */
public abstract class LabelEntry {
	final LabelHolder holder;
	final String label;

	/**
	 * The holder and label are fixed at construction; subclasses supply the rest.
	 */
	LabelEntry(LabelHolder holder, String label) {
		this.holder = holder;
		this.label = label;
	}

	public abstract String getText();

	public abstract int getStatus(int guard);

	public abstract String getLabel();

	public abstract int getType();

	public abstract String getDisplayText(int guard);
}
