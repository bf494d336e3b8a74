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
	/**
	 * Whether the input may take focus (enabled) and whether it has it (active); an inactive
	 * input's selection is collapsed (BoundsMath.setFlagAndRefresh).
	 */
	boolean enabled;
	boolean active;

	/** Sets the selection: the anchor and the cursor, character positions in buffer. */
	static void setSelection(TextEditor editor, int anchor, int cursor, int guard) {
		// Both are stored through multipliers that readers undo (anchorX * 1072642345, cursorY *
		// -698145269); writing a plain value would read back wrong.
		editor.anchorX = anchor * -737774823;
		editor.cursorY = cursor * 1468773795;
	}

	/** Drops the selection: the anchor moves to the cursor. */
	void clearDirty4() {
		// Reads the cursor back as a plain position, then stores it through the anchor's
		// multiplier.
		this.anchorX = this.cursorY * -698145269 * -737774823;
	}

	/** Whether the editor takes the focus. */
	boolean focusable = true;

	boolean isFocusable(int guard) {
		return this.focusable;
	}

	void setActive(boolean active, int guard) {
		this.active = active;
	}

	/** Told when the editor's text changes (PositionSync.notifyListener); null for none. */
	EditorListener listener;

	/** The most characters the text may hold, read as maxLength * 1701882209 (ValueSync.tryActivate). */
	int maxLength;

	/** Moves the cursor, and the anchor with it, to the end of the text. */
	void moveCursorEnd() {
		// The character count is one past the last character, so both land after it; an empty text
		// puts them at 0.
		setSelection(this, buffer.characters.size(), buffer.characters.size(), 0);
	}

	/** Pulls the anchor and cursor back within maxLength; true when either moved. */
	boolean clampCursor(byte guard) {
		int max = maxLength * 1701882209;
		int anchor = anchorX * 1072642345;
		int cursor = cursorY * -698145269;
		// When both already lie within max nothing is written.
		if (anchor <= max && cursor <= max) {
			return false;
		}
		// Each is clamped on its own, so a selection lying wholly past max collapses to an empty
		// one at max.
		setSelection(this, Math.min(anchor, max), Math.min(cursor, max), 0);
		return true;
	}

	/** Tells the listener, if any, of a change. */
	void fireChange(byte guard) {
		// With no listener the change goes unreported.
		if (listener != null) {
			listener.onChange(0);
		}
	}

	/** Adds the text-entry call bound to a widget to the widget's listeners. */
	static void register(WidgetListeners listeners, CallFactory call, byte guard) {
		listeners.add(call, 0);
	}
}
