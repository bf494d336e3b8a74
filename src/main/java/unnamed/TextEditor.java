package unnamed;

/**
 * A text input's state; so far its input mode (inputMode).
 */
public class TextEditor {
	/** The input mode, read as inputMode * -1136623217. */
	int inputMode;
	/** The text being edited. */
	TextDocument buffer;
	/**
	 * The selection runs from the anchor (read as anchorX * 1072642345) to the cursor (read as
	 * cursorY * -698145269), both character positions in buffer.
	 */
	int anchorX;
	int cursorY;

	/** Whether the editor takes the focus, and whether it has it. */
	boolean focusable = true;
	boolean active;

	boolean isFocusable(int guard) {
		return this.focusable;
	}

	void setActive(boolean active, int guard) {
		this.active = active;
	}

	/** Told when the editor's text changes (PositionSync.notifyListener); null for none. */
	EditorListener listener;

	/** Whether the editor may be active at all (BoundsMath.setFlagAndRefresh). */
	boolean enabled = true;
	/** Whether the text changed since it was last laid out. */
	boolean dirty;

	void clearDirty4() {
		this.dirty = false;
	}

	/** The selection's ends. */
	int selectionStart;
	int selectionEnd;

	static void setSelection(TextEditor editor, int start, int end, int guard) {
		editor.selectionStart = start;
		editor.selectionEnd = end;
	}
}
