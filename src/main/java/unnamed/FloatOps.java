package unnamed;

/**
 * Item queries on the client's inventories (ItemContainer), as the script ops ask them; and
 * the turn of a point by a cosine and sine (combine over floats).
 */
public class FloatOps {
	/**
	 * The first coordinate of (x, z) turned by the cosine and sine given: x * cos - z * sin.
	 */
	static float combine(float x, float z, float cos, float sin, byte guard) {
		return x * cos - z * sin;
	}

	/** The item id in slot of inventory, or -1 when the slot is empty or not there. */
	static int combine(int inventory, int slot, byte guard) {
		ItemContainer container = ItemContainer.find(inventory);
		if (container == null || slot < 0 || slot >= container.ids.length) {
			return -1;
		}
		return container.ids[slot];
	}
}
