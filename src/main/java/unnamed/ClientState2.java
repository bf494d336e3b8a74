package unnamed;

/**
 * Item counts on the client's inventories, as the script ops ask them.
 */
public class ClientState2 {
	/** As an entry of the menu (MenuState.current): the parts MenuState holds for each entry. */
	int key;
	int level;
	int mode;
	int slot;
	int owner;
	String text;
	String name;
	boolean value;
	int index;
	/** As the trading post's open view: its listed entries (CompareKey) and the options it is filtered by. */
	final java.util.ArrayList entries = new java.util.ArrayList();
	final java.util.HashMap<MenuOption, Boolean> options = new java.util.HashMap<>();

	void setOption(MenuOption option, boolean enabled, byte guard) {
		// A later call for the same option replaces its earlier setting.
		options.put(option, enabled);
	}

	/** The count in slot of inventory (ItemContainer), or 0 when the slot is empty or not there. */
	static int resolve(int inventory, int slot, int guard) {
		ItemContainer container = ItemContainer.find(inventory);
		// An unknown inventory and a negative or past-the-end slot all read as 0, the same as an
		// empty slot.
		if (container == null || slot < 0 || slot >= container.counts.length) {
			return 0;
		}
		return container.counts[slot];
	}

	/**
	 * As an effect box (PercentSetting.applyEffect): its place and size, the rows the effect spans
	 * and its two colours, all stored encoded but the colours.
	 */
	int x;
	int y;
	int width;
	int height;
	int start;
	int end;
	int source;
	int target;
}
