package unnamed;

/**
 * Which component's text editor has the focus (client.focusTracker); null for none.
 */
public class FocusTracker {
	Widget2 focused;

	void focus(Widget2 widget, byte guard) {
		// The new widget replaces any earlier one, so only one editor holds the focus at a time.
		this.focused = widget;
	}

	void clear(byte guard) {
		this.focused = null;
	}
}
