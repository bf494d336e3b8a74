package unnamed;

/**
 * Adds entries to the client's menu (client.menu) with their priority: one without highPriority
 * goes below the high-priority entries already there.
 */
public class MenuBuilder {
	/**
	 * Adds an entry: option and target texts, opcode, identifier, the two parameters, the item id
	 * (-1 for none), its priority and world view. Returns its index, -1 when the menu is full.
	 */
	static int insertEntry(String option, String target, int opcode, int identifier, int param0, int param1, int itemId,
			boolean highPriority, int worldView, int guard) {
		// MenuState.add places the entry by rank, so the index returned can be below the old count
		// when higher-ranked entries sit above it.
		return client.menu.add(option, target, opcode, identifier, param0, param1, itemId, highPriority, worldView);
	}
}
