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
		// With cos 0 and sin 1 (a quarter turn), the point (3, 4) gives 0 * 3 - 1 * 4 = -4.
		return x * cos - z * sin;
	}

	/**
	 * y1 * x2 - y2 * x1: VertexBatch.crossDeterminant, which the pick ray (EntryComparator.drawSprite)
	 * needs while VertexBatch is out of the build.
	 */
	static float crossDeterminant(float x1, float y1, float x2, float y2, byte guard) {
		return y1 * x2 - y2 * x1;
	}

	/** The item id in slot of inventory, or -1 when the slot is empty or not there. */
	static int combine(int inventory, int slot, byte guard) {
		ItemContainer container = ItemContainer.find(inventory);
		// An unknown inventory, a negative slot or one past the last id all read as an empty slot.
		// None of them throws.
		if (container == null || slot < 0 || slot >= container.ids.length) {
			return -1;
		}
		return container.ids[slot];
	}
}
