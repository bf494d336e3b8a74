package unnamed;

/**
 * Item queries on the client's inventories (ItemContainer), as the script ops ask them.
 */
public class FloatOps {
	/** The item id in slot of inventory, or -1 when the slot is empty or not there. */
	static int combine(int inventory, int slot, byte guard) {
		ItemContainer container = ItemContainer.find(inventory);
		if (container == null || slot < 0 || slot >= container.ids.length) {
			return -1;
		}
		return container.ids[slot];
	}
}
