package unnamed;

/**
 * A text input's state; so far its input mode (inputMode).
 */
public class TextEditor {
	/** The input mode, read as inputMode * -1136623217. */
	int inputMode;
}
