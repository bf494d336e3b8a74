package unnamed;

import java.util.HashMap;

/**
 * The items of one inventory, by the inventory's id: the item id and the count in each slot (-1
 * and 0 in an empty slot). The game session fills them in; an inventory the client has not been
 * sent reads as empty.
 */
final class ItemContainer {
	static final HashMap<Integer, ItemContainer> containers = new HashMap<>();
	/**
	 * One empty slot by default, so an inventory not yet sent reads as empty.
	 */
	int[] ids = {-1};
	int[] counts = {0};

	static ItemContainer find(int id) {
		return containers.get(id);
	}

	/** Set when slots change (StringConstants.updateSlots); whoever shows the items clears it. */
	boolean changed;

	/**
	 * The records of the slot changes of the last swap (StringConstants.updateSlots), each run as
	 * an event of script 18: the inventory's id, then the record's tag, slots, ids and count.
	 */
	static final VertexBatch slotChanges = new VertexBatch();

	/**
	 * Swaps the items of two slots; a slot past the end is empty until something moves in.
	 */
	void swap(int first, int second, int guard) {
		// Grows to fit the higher slot: slots 2 and 5 of a 3-slot inventory give 6 slots.
		int size = Math.max(Math.max(first, second) + 1, this.ids.length);
		if (size > this.ids.length) {
			int old = this.ids.length;
			this.ids = java.util.Arrays.copyOf(this.ids, size);
			this.counts = java.util.Arrays.copyOf(this.counts, size);
			// New slots get id -1, and counts are already 0, so they read as empty.
			java.util.Arrays.fill(this.ids, old, size, -1);
		}
		int id = this.ids[first];
		int count = this.counts[first];
		this.ids[first] = this.ids[second];
		this.counts[first] = this.counts[second];
		this.ids[second] = id;
		this.counts[second] = count;
	}
}
