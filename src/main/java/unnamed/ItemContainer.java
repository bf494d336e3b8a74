package unnamed;

import java.util.HashMap;

/**
 * The items of one inventory, by the inventory's id: the item id and the count in each slot (-1
 * and 0 in an empty slot). The game session fills them in; an inventory the client has not been
 * sent reads as empty.
 */
final class ItemContainer {
	static final HashMap<Integer, ItemContainer> containers = new HashMap<>();
	int[] ids = {-1};
	int[] counts = {0};

	static ItemContainer find(int id) {
		return containers.get(id);
	}
}
