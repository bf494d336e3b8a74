package unnamed;

/**
 * The client's menu of options: how many entries it holds (entryCount, read as
 * entryCount * -1927903443); client.menu is the one menu. hidden is set while the menu is not
 * shown.
 */
public class MenuState {
	static boolean hidden;

	int entryCount;
}
