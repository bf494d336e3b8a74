package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes batches of entries to load (SyncTimer.resetEntries): each is marked queued and waits in
 * queue, with the region it is loaded for.
 */
public class Dispatcher {
	static final List<Entity2> queue = new ArrayList<>();
	static int regionX;
	static int regionY;
	static int regionWidth;
	static int regionHeight;

	static void dispatch(List<Entity2> entries, int x, int y, int width, int height, boolean urgent, int guard) {
		// Each batch overwrites the region, so entries queued earlier keep no region of their own.
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
		for (Entity2 entry : entries) {
			entry.queued = true;
			// Appended in order; an entry given twice is queued twice, and urgent is not read.
			queue.add(entry);
		}
	}
}
