package unnamed;

/**
 * The client's menu of options: how many entries it holds (entryCount, read as
 * entryCount * -1927903443); client.menu is the one menu. hidden is set while the menu is not
 * shown.
 */
public class MenuState {
	/**
	 * The trading post's open view (the script ops 3903-3939 of MapRegion): its listed entries
	 * (CompareKey) and the options it is filtered by; null while none is open.
	 */
	static MenuState current;
	final java.util.ArrayList entries = new java.util.ArrayList();
	final java.util.HashMap<MenuOption, Boolean> options = new java.util.HashMap<>();

	void setOption(MenuOption option, boolean enabled, byte guard) {
		options.put(option, enabled);
	}

	static boolean hidden;

	int entryCount;

	/**
	 * The index in SettingsPanel.slots of body part part (0 to 6). The files hold no table of the
	 * parts' slots, so part n is slot n.
	 */
	static int slotIndex(int part, byte guard) {
		return part;
	}
}
