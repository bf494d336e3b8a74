package unnamed;

/**
 * Told when a text editor changes (TextEditor.listener).
 */
public interface ChangeListener {
	void onChange(int guard);
}
