package unnamed;

/**
 * Counts an item across an inventory (ItemContainer), as the script ops ask it.
 */
public class PairLookup {
	/** The total count of item in inventory; 0 when the inventory is not there. */
	static int get(int inventory, int item, int guard) {
		ItemContainer container = ItemContainer.find(inventory);
		if (container == null) {
			return 0;
		}
		int total = 0;
		// Every slot holding item is summed, so a stack split over slots counts whole. counts must
		// be at least as long as ids. A total past int range wraps.
		for (int slot = 0; slot < container.ids.length; slot++) {
			if (container.ids[slot] == item) {
				total += container.counts[slot];
			}
		}
		return total;
	}
}
