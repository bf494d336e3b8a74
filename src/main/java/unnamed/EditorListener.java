package unnamed;

/**
 * Told when a text editor's text changes.
 */
public interface EditorListener {
	/**
	 * Runs once for each change to the editor's text.
	 */
	void onChange(int guard);
}
