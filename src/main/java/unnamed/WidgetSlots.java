package unnamed;

/**
 * Clears an option slot's key binding on a component (script ops 1354 and 1355).
 */
public class WidgetSlots {
	/** Drops the keys and values bound to option slot of widget, and the slot's two values. */
	static void clearSlot(Widget2 widget, int slot, int guard) {
		// A widget never given keys has no tables, and nothing is cleared. slot must be below the
		// tables' length.
		if (widget.keyCodes != null) {
			widget.keyCodes[slot] = null;
			widget.keyValues[slot] = null;
			widget.locationXs[slot] = 0;
			widget.locationYs[slot] = 0;
		}
	}
}
