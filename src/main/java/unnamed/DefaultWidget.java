package unnamed;

/**
 * The components the script ops work on when an instruction names none: activeWidget, the
 * running event's source component or the one an op last made for it, and viewState, the one
 * the instructions marked dotted work on (SettingsStore, HashedNameEntry, WidgetComparator).
 * (The files also name activeWidget fallbackWidget, and viewState BoundsMath.viewState.)
 */
public class DefaultWidget extends LinkedEntry {
	/**
	 * Static: one of each for the whole client, not per entry.
	 */
	static Widget2 activeWidget;
	static Widget2 viewState;

	/** A ground item's id, read as itemId * -1370204663, and the options it hides (bits by option). */
	int itemId;
	int hiddenActions;

	boolean isActionVisible(int option, int guard) {
		// A set bit hides the option: hiddenActions 0b100 hides option 2 only.
		return (this.hiddenActions >> option & 1) == 0;
	}
}
