package unnamed;

/**
 * The client's menu of options: how many entries it holds (entryCount, read as
 * entryCount * -1927903443); client.menu is the one menu. hidden is set while the menu is not
 * shown.
 *
 * Entries are kept bottom first: entry 0 is the lowest line of the shown menu and the last entry
 * the top one, which a left click outside a shown menu runs. Each entry holds its option and
 * target texts, its opcode (what running it does, MenuActions), its identifier, two parameters
 * (a scene entry's tile x and y; a component's child index and id), an item id (-1 for none), its
 * world view and whether it outranks the entries added without that flag (rank). At most
 * MAX_ENTRIES are held; more are dropped.
 */
public class MenuState {
	/**
	 * Starts true: nothing is drawn and a left click runs the top entry until the menu is first
	 * opened.
	 */
	static boolean hidden = true;

	/**
	 * Always read through count() and write in the form add uses; a raw read or write gives a
	 * wrong count.
	 */
	int entryCount;

	static final int MAX_ENTRIES = 500;

	/**
	 * These arrays run in parallel: index i in each belongs to entry i, and copy must move every
	 * one of them together.
	 */
	final String[] options = new String[MAX_ENTRIES];
	final String[] targets = new String[MAX_ENTRIES];
	final int[] opcodes = new int[MAX_ENTRIES];
	final int[] identifiers = new int[MAX_ENTRIES];
	final int[] params0 = new int[MAX_ENTRIES];
	final int[] params1 = new int[MAX_ENTRIES];
	final int[] itemIds = new int[MAX_ENTRIES];
	final int[] worldViews = new int[MAX_ENTRIES];
	final boolean[] highPriority = new boolean[MAX_ENTRIES];
	/** The entries' sub-entries (SubMenu.addEntry), by entry; null where it has none. */
	final MenuState[] subMenus = new MenuState[MAX_ENTRIES];

	/** Where the shown menu is on the screen and its size (set when it opens). */
	static int x;
	static int y;
	static int width;
	static int height;
	/** The height of an entry's line, and of the title's line above them. */
	static final int LINE_HEIGHT = 15;
	/** The title shown above the entries. The files do not hold its text; empty. */
	static String title = "";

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

	int count() {
		return this.entryCount * -1927903443;
	}

	/** Empties the menu. */
	void reset() {
		// Zero reads back as zero whatever the scaling.
		this.entryCount = 0;
		// Frees the old sub-menus so none of them stays reachable from this menu once it is empty.
		java.util.Arrays.fill(this.subMenus, null);
	}

	/**
	 * Adds an entry and returns its index, or -1 when the menu is full. It goes on top of the
	 * entries of its rank and below those that outrank it (rank).
	 */
	int add(String option, String target, int opcode, int identifier, int param0, int param1, int itemId,
			boolean priority, int worldView) {
		int count = this.count();
		if (count >= MAX_ENTRIES) {
			return -1;
		}
		int index = count;
		int rank = rank(opcode, priority);
		// Steps down past each entry that outranks the new one. With ranks 0, 1, 2 at indices 0 to
		// 2, a new rank-1 entry goes to index 2 and the rank-2 entry moves up to 3.
		while (index > 0 && rank(this.opcodes[index - 1], this.highPriority[index - 1]) > rank) {
			index--;
		}
		// Shifts from the top down, so no entry is overwritten before it has moved.
		for (int i = count; i > index; i--) {
			this.copy(i - 1, i);
		}
		this.options[index] = option;
		this.targets[index] = target;
		this.opcodes[index] = opcode;
		this.identifiers[index] = identifier;
		this.params0[index] = param0;
		this.params1[index] = param1;
		this.itemIds[index] = itemId;
		this.worldViews[index] = worldView;
		this.highPriority[index] = priority;
		this.subMenus[index] = null;
		// Stored back in the form count() reads.
		this.entryCount = (count + 1) * 1932681381;
		return index;
	}

	/**
	 * How an entry ranks: 2 high-priority, 0 an opcode of 1000 or more (examine, an entity's fifth
	 * option), 1 the others. An entry is added below every entry that outranks it.
	 */
	static int rank(int opcode, boolean priority) {
		// A rank-0 entry goes below every rank-1 and rank-2 entry, so it is the top entry only
		// when nothing else is held.
		return priority ? 2 : opcode >= 1000 ? 0 : 1;
	}

	private void copy(int from, int to) {
		this.options[to] = this.options[from];
		this.targets[to] = this.targets[from];
		this.opcodes[to] = this.opcodes[from];
		this.identifiers[to] = this.identifiers[from];
		this.params0[to] = this.params0[from];
		this.params1[to] = this.params1[from];
		this.itemIds[to] = this.itemIds[from];
		this.worldViews[to] = this.worldViews[from];
		this.highPriority[to] = this.highPriority[from];
		this.subMenus[to] = this.subMenus[from];
	}

	/** The entry's line as shown: its option, then its target after a space when it has one. */
	String text(int index) {
		String target = this.targets[index];
		// A null or empty target shows the option alone, with no trailing space.
		return target == null || target.isEmpty() ? this.options[index] : this.options[index] + " " + target;
	}

	/** Runs entry index (MenuActions.run). */
	void run(int index) {
		MenuActions.run(this.opcodes[index], this.identifiers[index], this.params0[index], this.params1[index],
				this.itemIds[index], this.worldViews[index], this.options[index], this.targets[index]);
	}

	/**
	 * Opens the menu at the mouse (x, y): wide enough for its title and every entry's line (the
	 * login screen's font), kept inside the window.
	 */
	static void setPosition(int mouseX, int mouseY, byte guard) {
		MenuState menu = client.menu;
		FontMetrics font = LoginScreen.font;
		// Without a font every line counts as 0 wide, so the menu is only the 8 pixels of padding
		// wide.
		int widest = font == null ? 0 : font.stringWidth(title);
		for (int i = 0; i < menu.count(); i++) {
			widest = Math.max(widest, font == null ? 0 : font.stringWidth(menu.text(i)));
		}
		width = widest + 8;
		// One line per entry, one for the title and 4 pixels of frame: three entries give 64.
		height = (menu.count() + 1) * LINE_HEIGHT + 4;
		java.awt.Dimension screen = GameHost.instance == null || GameHost.instance.canvasSize == null
				? new java.awt.Dimension(client.WIDTH, client.HEIGHT) : GameHost.instance.canvasSize;
		// Centred on the mouse, then clamped. The max is taken last, so a menu wider than the
		// screen starts at 0 and runs off the right edge.
		x = Math.max(0, Math.min(mouseX - width / 2, screen.width - width));
		y = Math.max(0, Math.min(mouseY, screen.height - height));
		hidden = false;
	}

	/**
	 * Draws the shown menu: a dark box with a black frame, the title on its top line and the
	 * entries below it, the top entry first; the line under the mouse (mouseX, mouseY) in yellow.
	 */
	static void draw(int mouseX, int mouseY) {
		FontMetrics font = LoginScreen.font;
		if (hidden || font == null) {
			return;
		}
		MenuState menu = client.menu;
		// The outer fill shows only as a one-pixel border once the two inner fills cover the rest.
		RasterBase.fillRect(x, y, width, height, 0x5d5447);
		RasterBase.fillRect(x + 1, y + 1, width - 2, LINE_HEIGHT, 0);
		RasterBase.fillRect(x + 1, y + LINE_HEIGHT + 1, width - 2, height - LINE_HEIGHT - 2, 0);
		font.draw(title, x + 3, y + 13, 0x5d5447, -1);
		int hovered = entryAt(mouseX, mouseY);
		for (int line = 0; line < menu.count(); line++) {
			int index = menu.count() - 1 - line;
			// Line n has its baseline at y + 30 + 15n, inside the row from y + 17 + 15n that
			// entryAt maps to it.
			font.draw(menu.text(index), x + 3, y + LINE_HEIGHT + 15 + line * LINE_HEIGHT, index == hovered ? 0xffff00 : 0xffffff, 0);
		}
	}

	/** Whether (px, py) lies on the shown menu, or within margin pixels of it. */
	static boolean contains(int px, int py, int margin) {
		return px >= x - margin && py >= y - margin && px < x + width + margin && py < y + height + margin;
	}

	/** The entry whose line holds (px, py) on the shown menu, -1 for none (the title, or off it). */
	static int entryAt(int px, int py) {
		if (hidden || px < x || px >= x + width) {
			return -1;
		}
		// Rows start 2 pixels under the title line. Division truncates toward zero, so a point
		// just above row 0 would also give 0; the check below rules it out.
		int line = (py - y - LINE_HEIGHT - 2) / LINE_HEIGHT;
		if (py < y + LINE_HEIGHT + 2 || line >= client.menu.count()) {
			return -1;
		}
		// Turns the on-screen line back into the bottom-first entry index.
		return client.menu.count() - 1 - line;
	}

	/**
	 * A left click at x, y while the menu holds entries: on the shown menu it runs the entry there
	 * and closes the menu; with the menu closed it runs the top entry.
	 */
	static void processClick(int px, int py, byte guard) {
		MenuState menu = client.menu;
		if (!hidden) {
			int index = entryAt(px, py);
			// Closed even when the click misses every entry.
			hidden = true;
			if (index >= 0) {
				menu.run(index);
			}
		} else if (menu.count() > 0) {
			// The top entry is the last index, where add puts the highest-ranked entries.
			menu.run(menu.count() - 1);
		}
	}
}
