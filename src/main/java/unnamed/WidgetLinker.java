package unnamed;

/**
 * Links a component to another: the one whose drag moves it (Widget2.parent).
 */
public class WidgetLinker {
	/**
	 * A null target clears the link; guard is not read.
	 */
	static void link(Widget2 widget, Widget2 target, int guard) {
		widget.parent = target;
	}
}
