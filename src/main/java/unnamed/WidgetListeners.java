package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners bound to a widget in code (LocRenderer.registerListeners), in the order added;
 * apart from the script listeners its body may carry (Widget2.readListeners).
 */
public class WidgetListeners {
	/**
	 * Nulls and duplicates are kept; nothing here removes an entry.
	 */
	final List<Object> entries = new ArrayList<>();

	void add(Object listener, int guard) {
		this.entries.add(listener);
	}
}
