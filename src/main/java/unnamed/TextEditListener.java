package unnamed;

/**
 * What a text input tells of each change of its text (TextEditor.listener).
 */
interface TextEditListener {
	void onChange(int guard);
}
