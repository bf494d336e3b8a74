package unnamed;

import java.util.ArrayList;

/**
 * The listeners registered with the client; clearListeners forgets them all.
 */
public class EventHub {
	static final ArrayList<Object> listeners = new ArrayList<>();

	static void clearListeners(int guard) {
		// Drops every registered listener; the list can take new ones afterwards.
		listeners.clear();
	}
}
