package unnamed;

/**
 * Holds the flag script op 6500 reports (isEnabled).
 */
public class LocationConstants {
	/** The setting script op 6500 reports. */
	static boolean enabled;

	static boolean isEnabled(int guard) {
		return enabled;
	}

	/**
	 * Adds a component's entry to the client's menu (client.menu) on top of those already there:
	 * option and target texts, opcode, identifier, the child index and component id, the item id.
	 * Returns its index, -1 when the menu is full.
	 */
	static int addEntry(String option, String target, int opcode, int identifier, int param0, int param1, int itemId,
			int guard) {
		return client.menu.add(option, target, opcode, identifier, param0, param1, itemId, true, 0);
	}
}
