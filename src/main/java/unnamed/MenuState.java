package unnamed;

/**
 * The client's menu of options: how many entries it holds (entryCount, read as
 * entryCount * -1927903443); client.menu is the one menu. hidden is set while the menu is not
 * shown.
 */
public class MenuState {
	static boolean hidden;

	int entryCount;

	/**
	 * The entries' parts, by entry index: the id, the world view's level, the opcode, the two
	 * arguments, the option text and target name, whether it is a shift-click option, and the item
	 * index. current is the entry last chosen (BitReader.applyClientSelection), null before any.
	 */
	final int[] ids = new int[500];
	final int[] levels = new int[500];
	final int[] modes = new int[500];
	final int[] keys = new int[500];
	final int[] slots = new int[500];
	final String[] texts = new String[500];
	final String[] names = new String[500];
	final boolean[] values = new boolean[500];
	final int[] indices = new int[500];
	/**
	 * The entry last chosen (BitReader.applyClientSelection); the script ops 3903-3939 of MapRegion
	 * keep the trading post's open view in it too (ClientState2.entries, options). Null before any.
	 */
	static ClientState2 current;

	/**
	 * The index in SettingsPanel.slots of body part part (0 to 6). The files hold no table of the
	 * parts' slots, so part n is slot n.
	 */
	static int slotIndex(int part, byte guard) {
		return part;
	}

	/** The entry chosen to act with (an item or spell), null when none; id read as id * 568212409. */
	static MenuState active;
	int id;
	int target;

	/** A click at x, y while the menu holds entries; the menus issue writes what it picks. */
	static void processClick(int x, int y, byte guard) {
	}
}
