package unnamed;

/**
 * What a text edit left: the index after the last character it inserted, and whether the edit
 * was cut short by the document's limits.
 */
public class EditResult {
	public final int index;
	public final boolean truncated;

	/**
	 * Package-private, so only code in this package builds results; readers see only the two final
	 * fields.
	 */
	EditResult(int index, boolean truncated) {
		this.index = index;
		this.truncated = truncated;
	}
}
