package unnamed;

/**
 * The components the script ops work on when an instruction names none: activeWidget, the
 * running event's source component or the one an op last made for it, and viewState, the one
 * the instructions marked dotted work on (SettingsStore, HashedNameEntry, WidgetComparator).
 * (The files also name activeWidget fallbackWidget, and viewState BoundsMath.viewState.)
 */
public class DefaultWidget {
	static Widget2 activeWidget;
	static Widget2 viewState;
}
