/*
 * Holds a group of slot-layout integer fields with no behaviour of its own, plus a static helper
 * returning a ConfigLookup's slotCount multiplied by a fixed constant.
 */
package unnamed;

public final class InventorySlot {
	int originX;
	int slotCount;
	int slotX;
	int slotY;
	int slotWidth;
	int slotHeight;
	int slotPadding;
	int slotOffset;
	int slotIndex;
	int slotFlags;
	int slotState;
	int slotLimit;
	int slotTarget;
	int slotCursor;
	int slotBase;
	int slotStep;
	int slotMask;
	int slotScale;
	static final int MAX_SLOTS = 70;
	static final int DEFAULT_SLOTS = 98;
	static final int MIN_SLOTS = 52;

	public static int getSlotCount(ConfigLookup lookup) {
		if (lookup == null) {
			lookup.check();
		}

		return 1095114165 * lookup.slotCount;
	}

	InventorySlot() {
	}
}
