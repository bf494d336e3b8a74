package unnamed;

/**
 * Holds an archive; the client's shutdown releases it (ClientShutdown). Null while it is not
 * open.
 */
public class Renderer {
	static RequestGroup instance;

	/**
	 * Lays out the children of widget among siblings again after a script op moved or resized it
	 * (HashedNameEntry): WidgetLayout2 lays them out at once against its new size.
	 */
	static void layoutChildren(Widget2[] siblings, Widget2 widget, boolean dirtyOnly, Node5 ui, int cycle, int guard) {
		// cycle is not passed on; the layout's events go to client.interfaceEvents.
		WidgetLayout2.drawWidgetWithChildren(siblings, widget, dirtyOnly, ui, client.interfaceEvents);
	}
}
