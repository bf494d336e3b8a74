/* Stand-in for the game's server: the interface groups of its cache. */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Placeholder interface groups in the interface archive, each component a file written in the
 * layout Widget2.readBody reads (this project's own; that comment is the one description of it):
 * the game frame (FRAME: the 3D view's area, the minimap's, a chat box, a side column with three
 * tabs and the panel they switch, and where a modal interface opens), the inventory panel, a
 * stats-like panel of text and the local player's model, an options panel with buttons and a
 * modal interface with a close button. Also the item icons, a sprite group named "items" with
 * one file per item id.
 */
public final class InterfaceFiles {
	public static final int ARCHIVE = 3;
	public static final int FRAME = 0;
	public static final int INVENTORY = 1;
	public static final int STATS = 2;
	public static final int OPTIONS = 3;
	public static final int MODAL = 4;
	/** The frame's components the server mounts in, and its tabs (in the order of the panels). */
	public static final int SIDE_PANEL = FRAME << 16 | 17;
	public static final int MODAL_AREA = FRAME << 16 | 18;
	public static final int[] TABS = {FRAME << 16 | 8, FRAME << 16 | 9, FRAME << 16 | 10};
	public static final int[] TAB_PANELS = {INVENTORY, STATS, OPTIONS};
	/** The options panel's button that opens the modal interface. */
	public static final int OPEN_MODAL = OPTIONS << 16 | 1;
	/** The options panel's brightness button (ScriptVars answers it by setting the varp). */
	public static final int BRIGHTNESS_BUTTON = OPTIONS << 16 | 9;
	public static final int ITEM_GRID = INVENTORY << 16;
	/** The options panel's second button, whose option the server turns on at login (its own flags have none). */
	public static final int MUSIC_BUTTON = OPTIONS << 16 | 2;
	/** The options panel's text input; bit 23 of its flags lets it send its text. */
	public static final int NAME_INPUT = OPTIONS << 16 | 8;
	/** The item ids that have icons, and their colours. */
	public static final int[] ITEM_COLOURS = {0, 0xc0c0c0, 0xd0a030, 0x40a040, 0xa03030, 0x4060c0, 0xa060c0};

	public static final int CONTAINER = 0, GRID = 2, RECTANGLE = 3, TEXT = 4, SPRITE = 5, MODEL = 6, LINE = 9, TEXT_INPUT = 12;
	/** A model component's source: the local player (Widget2.modelType). */
	static final int LOCAL_PLAYER = 3;
	/** The sprite group of ArtFiles' logo, which the stats panel shows. */
	static final int LOGO_SPRITE = 1;
	public static final int NONE = 0xffff;
	/** Size modes: ABSOLUTE the raw size, MINUS the parent's size less it. Position modes: START, CENTRE, END. */
	public static final int ABSOLUTE = 0, MINUS = 1, START = 0, CENTRE = 1, END = 2;
	static final int FIRST_OPTION = 2;

	static void add(CacheBuilder cache) {
		CacheBuilder.Group frame = cache.group(ARCHIVE, FRAME);
		frame.file(0, component(CONTAINER, NONE, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).container(0, 0).end());
		frame.file(1, component(CONTAINER, 0, 1337, 0, 0, 240, 165, START, START, MINUS, MINUS).container(0, 0).end());
		frame.file(2, component(CONTAINER, 0, 0, 0, 0, 240, 165, START, END, MINUS, ABSOLUTE).container(0, 0).end());
		frame.file(3, component(RECTANGLE, 2, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0xc8b890, true, 0).end());
		frame.file(4, component(TEXT, 2, 0, 8, 8, 16, 16, START, START, MINUS, MINUS)
				.text("Welcome. Today is {date:9100}; the bank holds {number:1234567} coins.", 0x000080, 0, 0, false).end());
		frame.file(5, component(CONTAINER, 0, 0, 0, 0, 240, 0, END, START, ABSOLUTE, MINUS).container(0, 0).end());
		frame.file(6, component(RECTANGLE, 5, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0x3e3529, true, 0).end());
		frame.file(7, component(CONTAINER, 5, 1338, 0, 8, 150, 150, CENTRE, START, ABSOLUTE, ABSOLUTE).container(0, 0).end());
		String[] tabs = {"Items", "Stats", "Options"};
		for (int i = 0; i < 3; i++) {
			frame.file(8 + i, component(CONTAINER, 5, 0, 8 + i * 76, 166, 72, 26, START, START, ABSOLUTE, ABSOLUTE).container(0, 0)
					.options(FIRST_OPTION, "Select").end());
			frame.file(11 + i, component(RECTANGLE, 8 + i, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0x6b5a45, true, 0).end());
			frame.file(14 + i, component(TEXT, 8 + i, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).text(tabs[i], 0xff981f, 1, 1, true).end());
		}
		frame.file(17, component(CONTAINER, 5, 0, 8, 200, 16, 208, START, START, MINUS, MINUS).container(0, 0).end());
		frame.file(18, component(CONTAINER, 1, 0, 0, 0, 320, 200, CENTRE, CENTRE, ABSOLUTE, ABSOLUTE).container(0, 0).end());

		cache.group(ARCHIVE, INVENTORY).file(0, component(GRID, NONE, 0, 8, 0, 168, 252, START, START, ABSOLUTE, ABSOLUTE)
				.grid(93, 4, 7, 10, 4).options(FIRST_OPTION, "Use").end());

		CacheBuilder.Group stats = cache.group(ARCHIVE, STATS);
		stats.file(0, component(CONTAINER, NONE, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).container(0, 400).end());
		String[] lines = {"Attack: 45 / 99", "Strength: 50 / 99", "Experience: {number:1234567}", "Coins: {coins:12500000}", "Joined: {date:8000}"};
		int[] skills = {ScriptFiles.ATTACK, ScriptFiles.STRENGTH};
		for (int i = 0; i < lines.length; i++) {
			Component line = component(TEXT, 0, 0, 4, 4 + i * 20, 8, 16, START, START, MINUS, ABSOLUTE).text(lines[i], 0xffff00, 0, 0, true);
			if (i < skills.length) {
				// Scripts put the skill's name and level here (ScriptFiles.STAT_TEXT).
				Object[] skill = {skills[i]};
				line.listener(ScriptFiles.LISTEN_LOAD, ScriptFiles.STAT_TEXT, skill).listener(ScriptFiles.LISTEN_STAT, ScriptFiles.STAT_TEXT,
						skill, skills[i]);
			}
			stats.file(1 + i, line.end());
		}
		stats.file(8, component(TEXT, 0, 0, 4, 186, 8, 16, START, START, MINUS, ABSOLUTE).text("", 0x00ff00, 0, 0, true)
				.listener(ScriptFiles.LISTEN_TIMER, ScriptFiles.TIMER_TEXT, new Object[0]).end());
		stats.file(6, component(LINE, 0, 0, 4, 108, 8, 0, START, START, MINUS, ABSOLUTE).line(0xff981f, 1).end());
		stats.file(7, component(SPRITE, 0, 0, 0, 120, 200, 60, CENTRE, START, ABSOLUTE, ABSOLUTE).sprite(LOGO_SPRITE, false).end());
		stats.file(9, component(MODEL, 0, 0, 0, 0, 80, 200, END, START, ABSOLUTE, ABSOLUTE).model(LOCAL_PLAYER, 0, 64, 0, 1400).end());

		CacheBuilder.Group options = cache.group(ARCHIVE, OPTIONS);
		options.file(0, component(TEXT, NONE, 0, 0, 0, 0, 20, START, START, MINUS, ABSOLUTE).text("Options", 0xff981f, 1, 0, true).end());
		String[] buttons = {"Open window", "Toggle music"};
		for (int i = 0; i < buttons.length; i++) {
			options.file(1 + i, component(CONTAINER, NONE, 0, 0, 30 + i * 40, 160, 30, CENTRE, START, ABSOLUTE, ABSOLUTE).container(0, 0)
					.options(i == 0 ? FIRST_OPTION : 0, buttons[i]).end());
			options.file(3 + i, component(RECTANGLE, 1 + i, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0x6b5a45, true, 0).end());
			options.file(5 + i, component(TEXT, 1 + i, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).text(buttons[i], 0xffffff, 1, 1, true).end());
		}

		options.file(7, component(RECTANGLE, NONE, 0, 0, 120, 160, 22, CENTRE, START, ABSOLUTE, ABSOLUTE).rectangle(0x000000, true, 0).end());
		options.file(8, component(TEXT_INPUT, NONE, 0, 0, 120, 160, 22, CENTRE, START, ABSOLUTE, ABSOLUTE).textInput(0xffffff)
				.options(1 << 23, "Type").end());
		// The brightness button: a click runs BRIGHTNESS_CLICK; its text follows the varp.
		options.file(9, component(CONTAINER, NONE, 0, 0, 150, 160, 30, CENTRE, START, ABSOLUTE, ABSOLUTE).container(0, 0)
				.options(FIRST_OPTION, "Brightness").listener(ScriptFiles.LISTEN_CLICK, ScriptFiles.BRIGHTNESS_CLICK, new Object[0]).end());
		options.file(10, component(RECTANGLE, 9, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0x6b5a45, true, 0).end());
		Object[] none = {};
		options.file(11, component(TEXT, 9, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).text("Brightness", 0xffffff, 1, 1, true)
				.listener(ScriptFiles.LISTEN_LOAD, ScriptFiles.BRIGHTNESS_TEXT, none)
				.listener(ScriptFiles.LISTEN_VARP, ScriptFiles.BRIGHTNESS_TEXT, none, ScriptFiles.BRIGHTNESS).end());

		CacheBuilder.Group modal = cache.group(ARCHIVE, MODAL);
		modal.file(0, component(RECTANGLE, NONE, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0x000000, true, 64).end());
		modal.file(1, component(RECTANGLE, NONE, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0xff981f, false, 0).end());
		modal.file(2, component(TEXT, NONE, 0, 0, 10, 0, 20, START, START, MINUS, ABSOLUTE).text("A window the server opened", 0xff981f, 1, 0, true).end());
		modal.file(3, component(CONTAINER, NONE, 0, 6, 6, 20, 20, END, START, ABSOLUTE, ABSOLUTE).container(0, 0).closes().end());
		modal.file(4, component(RECTANGLE, 3, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).rectangle(0x8b1a1a, true, 0).end());
		modal.file(5, component(TEXT, 3, 0, 0, 0, 0, 0, START, START, MINUS, MINUS).text("X", 0xffffff, 1, 1, false).end());

		CacheBuilder.Group items = cache.group(ArtFiles.SPRITES, 4).name("items");
		for (int id = 1; id < ITEM_COLOURS.length; id++) {
			items.file(id, "", ArtFiles.diamond(32, 32, ITEM_COLOURS[id]));
		}
	}

	public static Component component(int kind, int parent, int contentType, int x, int y, int width, int height, int xMode, int yMode,
			int widthMode, int heightMode) {
		return new Component(kind, parent, contentType, x, y, width, height, xMode, yMode, widthMode, heightMode);
	}

	/** One component's bytes, written in Widget2.readBody's order: the head, then the kind's part, then the options. */
	public static final class Component {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		String[] options = {};
		int flags;
		boolean closes;
		final ByteArrayOutputStream listeners = new ByteArrayOutputStream();
		int listenerCount;

		Component(int kind, int parent, int contentType, int x, int y, int width, int height, int xMode, int yMode, int widthMode,
				int heightMode) {
			out.write(-1);
			out.write(kind);
			CacheBuilder.writeShort(out, parent);
			CacheBuilder.writeShort(out, contentType);
			CacheBuilder.writeShort(out, x);
			CacheBuilder.writeShort(out, y);
			CacheBuilder.writeShort(out, width);
			CacheBuilder.writeShort(out, height);
			out.write(xMode);
			out.write(yMode);
			out.write(widthMode);
			out.write(heightMode);
			out.write(0);
		}

		public Component container(int scrollWidth, int scrollHeight) {
			CacheBuilder.writeShort(out, scrollWidth);
			CacheBuilder.writeShort(out, scrollHeight);
			return this;
		}

		public Component grid(int inventory, int columns, int rows, int padX, int padY) {
			CacheBuilder.writeShort(out, inventory);
			out.write(columns);
			out.write(rows);
			out.write(padX);
			out.write(padY);
			return this;
		}

		public Component rectangle(int colour, boolean filled, int transparency) {
			CacheBuilder.writeInt(out, colour);
			out.write(filled ? 1 : 0);
			out.write(transparency);
			return this;
		}

		public Component text(String text, int colour, int xAlign, int yAlign, boolean shadow) {
			CacheBuilder.writeShort(out, 0xffff);
			string(text);
			CacheBuilder.writeInt(out, colour);
			out.write(xAlign);
			out.write(yAlign);
			out.write(shadow ? 1 : 0);
			return this;
		}

		public Component sprite(int group, boolean tiled) {
			CacheBuilder.writeInt(out, group);
			out.write(tiled ? 1 : 0);
			return this;
		}

		public Component model(int source, int id, int rotationX, int rotationY, int zoom) {
			out.write(source);
			CacheBuilder.writeInt(out, id);
			CacheBuilder.writeShort(out, rotationX);
			CacheBuilder.writeShort(out, rotationY);
			CacheBuilder.writeShort(out, zoom);
			return this;
		}

		public Component textInput(int colour) {
			CacheBuilder.writeShort(out, 0xffff);
			CacheBuilder.writeInt(out, colour);
			return this;
		}

		public Component line(int colour, int width) {
			CacheBuilder.writeInt(out, colour);
			out.write(width);
			return this;
		}

		public Component options(int flags, String... options) {
			this.flags = flags;
			this.options = options;
			return this;
		}

		/**
		 * A script listener (Widget2.readListeners): its kind, its script, the script's arguments
		 * (Integers or Strings) and, for the varp, stat and inventory kinds, its triggers.
		 */
		public Component listener(int kind, int script, Object[] arguments, int... triggers) {
			listeners.write(kind);
			CacheBuilder.writeShort(listeners, script);
			listeners.write(arguments.length);
			for (Object argument : arguments) {
				if (argument instanceof String) {
					listeners.write(1);
					listeners.writeBytes(((String) argument).getBytes(StandardCharsets.ISO_8859_1));
					listeners.write(0);
				} else {
					listeners.write(0);
					CacheBuilder.writeInt(listeners, (Integer) argument);
				}
			}
			if (kind == ScriptFiles.LISTEN_VARP || kind == ScriptFiles.LISTEN_STAT || kind == ScriptFiles.LISTEN_INVENTORY) {
				listeners.write(triggers.length);
				for (int trigger : triggers) {
					CacheBuilder.writeShort(listeners, trigger);
				}
			}
			listenerCount++;
			return this;
		}

		public Component closes() {
			this.closes = true;
			return this;
		}

		void string(String text) {
			out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
		}

		public byte[] end() {
			out.write(options.length);
			for (String option : options) {
				string(option);
			}
			CacheBuilder.writeInt(out, flags);
			out.write(0);
			out.write(closes ? 1 : 0);
			if (listenerCount > 0) {
				out.write(listenerCount);
				out.writeBytes(listeners.toByteArray());
			}
			return out.toByteArray();
		}
	}
}
