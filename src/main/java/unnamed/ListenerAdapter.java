package unnamed;

/**
 * A listener bound to one widget, added to its list by LocRenderer.registerListeners.
 */
public class ListenerAdapter {
	final Widget2 widget;

	ListenerAdapter(Widget2 widget) {
		// The widget is fixed for the adapter's life.
		this.widget = widget;
	}
}
