package unnamed;

/**
 * Adds a sub-entry under entry index of the client's menu (one it returned); the sub-entries of an
 * entry are a menu of their own (MenuState.subMenus). A full menu (index -1) takes none.
 */
public class SubMenu {
	static void addEntry(int index, String option, String target, int opcode, int identifier, int param0, int param1,
			int itemId, int worldView, int guard) {
		// A full menu hands back -1; without this check the array index would throw.
		if (index < 0) {
			return;
		}
		MenuState menu = client.menu;
		// The sub-menu is made on the first sub-entry and reused for the later ones.
		if (menu.subMenus[index] == null) {
			menu.subMenus[index] = new MenuState();
		}
		menu.subMenus[index].add(option, target, opcode, identifier, param0, param1, itemId, true, worldView);
	}
}
