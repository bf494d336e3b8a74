package unnamed;

/**
 * An interface component (ActionMenuHandler, ClientStateAccessor, ComponentFactory, GroupCache and
 * others name it). The coordinate arrays of GroupEntry hold its option keys' two values (script
 * ops 1352 and 1353), made when its first key is set (WorkerHolder.setKeys).
 */
public class Widget2 extends GroupEntry implements net.runelite.api.widgets.Widget {
	/** Whether the component takes input (ValueSync.isEnabled). */
	boolean enabled;

	/** What a click on the component does in the character design (PlayerSpawn.handleOpcode), read as opcode * -90794217. */
	int opcode;
	/** The coordinates the component is placed against; null for none. */
	BaseCoords context;
	/** The component's id, read as id * -1163656551. */
	int id;
	/** The components made inside this one, by slot; null for none. */
	Widget2[] children;
	/** The item the component shows, read as slotIndex * 2073671441; -1 for none. */
	int slotIndex = -1321867761;
	/** How many of the item it shows, read as storedValue * 1190987649. */
	int storedValue;
	/** The component's flag bits, read as flags * 1595830249: bit 0, then the option mask. */
	int flags;
	/** Whether the component is hidden. */
	boolean hidden;
	/** The component's parameters by id (Integer, Long or String values); null until one is set. */
	java.util.HashMap<Integer, Object> params;
	/**
	 * The component's kind, read as type * -851058883 (ActionMenuHandler: 1 a button, 2 a target).
	 */
	int type;
	/**
	 * The id of the component this one sits in, read as groupId * -1502647899: -1 for none, else
	 * a component of the same group (the low 16 bits are its file).
	 */
	int groupId = 676768211;
	/**
	 * The index of this component among the ones made inside its parent, read as
	 * childKey * 63131743; -1 for a component of the group's own.
	 */
	int childKey = 1612510305;
	/**
	 * The lowest and highest file of the group that sits in this component, read as
	 * minChildIndex * -1210177335 and maxChildIndex * 379541057 (GroupCache widens them as it
	 * loads the group); Integer.MAX_VALUE and -1, an empty range, until it has children.
	 */
	int minChildIndex = -1695445369;
	int maxChildIndex = 1479820863;
	/** The key the group's extra data gives the component (GroupCache.keyToGroup maps it back). */
	int key;
	/** What a drag of this component moves when its flags name no ancestor (Node5.resolveNext). */
	Widget2 parent;
	/** The options the component offers, by index; a null or blank one offers nothing. */
	String[] actions;
	/** The script (and its arguments) that the component's options run; null for none. */
	Object[] actionHandler;
	/** The option offered when this component is used on a target (Node5.getText). */
	String targetText;
	/** Whether the component takes clicks (Node5.isClickable). */
	boolean clickable;

	/** Whether a script op made the component at run time (WidgetComparator's ops 100, 105 to 107). */
	boolean cloned;
	/**
	 * The slots of the children made under this component at run time, in order (Alphabet.insertChild);
	 * null for none.
	 */
	int[] childSlots;

	Widget2() {
	}

	/**
	 * A copy of source made at run time (script op 105): its settings, parameters and listeners,
	 * without the children made inside it, its text input's state or its load run.
	 */
	Widget2(Widget2 source) {
		// Copies field by field. Any field not assigned here keeps its default in the copy
		// (children, childSlots, enabled, the text input, loadRan, listenerList and others), so a
		// new field needs a line here to be carried over.
		this.opcode = source.opcode; this.context = source.context; this.id = source.id;
		this.slotIndex = source.slotIndex; this.storedValue = source.storedValue; this.flags = source.flags;
		this.hidden = source.hidden; this.type = source.type; this.groupId = source.groupId;
		this.childKey = source.childKey; this.minChildIndex = source.minChildIndex;
		// The copy has the same parent object as source, not a copy of it.
		this.maxChildIndex = source.maxChildIndex; this.key = source.key; this.parent = source.parent;
		// actions gets its own array, so setOption on either component leaves the other alone.
		// actionHandler and the listener and trigger arrays below are shared with source.
		this.actions = source.actions == null ? null : source.actions.clone(); this.actionHandler = source.actionHandler;
		this.targetText = source.targetText; this.clickable = source.clickable; this.kind = source.kind;
		this.contentType = source.contentType; this.rawX = source.rawX; this.rawY = source.rawY;
		this.xMode = source.xMode; this.yMode = source.yMode; this.rawWidth = source.rawWidth;
		this.rawHeight = source.rawHeight; this.widthMode = source.widthMode; this.heightMode = source.heightMode;
		this.extentX = source.extentX; this.extentY = source.extentY; this.x = source.x; this.y = source.y;
		this.width = source.width; this.height = source.height; this.scrollX = source.scrollX;
		this.scrollY = source.scrollY; this.scrollWidth = source.scrollWidth;
		this.scrollHeight = source.scrollHeight; this.parentFile = source.parentFile;
		this.pendingPayload = source.pendingPayload; this.color = source.color;
		this.transparency = source.transparency; this.filled = source.filled; this.fontId = source.fontId;
		this.text = source.text; this.textXAlign = source.textXAlign; this.textYAlign = source.textYAlign;
		this.textShadow = source.textShadow; this.spriteId = source.spriteId;
		this.spriteTiled = source.spriteTiled; this.modelType = source.modelType; this.modelId = source.modelId;
		this.modelRotationX = source.modelRotationX; this.modelRotationY = source.modelRotationY;
		this.modelZoom = source.modelZoom; this.lineWidth = source.lineWidth;
		this.inventoryId = source.inventoryId; this.gridColumns = source.gridColumns;
		this.gridRows = source.gridRows; this.gridPadX = source.gridPadX; this.gridPadY = source.gridPadY;
		this.onLoad = source.onLoad; this.onMouseOver = source.onMouseOver; this.onTimer = source.onTimer;
		this.onVarp = source.onVarp; this.varpTriggers = source.varpTriggers; this.onStat = source.onStat;
		this.statTriggers = source.statTriggers; this.onInventory = source.onInventory;
		this.inventoryTriggers = source.inventoryTriggers; this.onDrag = source.onDrag;
		this.selectable = source.selectable; this.scrollable = source.scrollable; this.screenX = source.screenX;
		this.screenY = source.screenY; this.clipped = source.clipped; this.closesModal = source.closesModal;
		// A new map, so setObjectValue on the copy does not change the source's parameters; the
		// values in it are shared.
		this.params = source.params == null ? null : new java.util.HashMap<>(source.params);
		// Set to true even when source was not cloned.
		this.cloned = true;
	}

	/** The parameter paramId, or defaultValue when the component has none. */
	Object getParamValue(int paramId, Object defaultValue, int guard) {
		// A parameter stored as null reads as absent and gives defaultValue.
		Object value = this.params == null ? null : this.params.get(paramId);
		return value == null ? defaultValue : value;
	}

	/**
	 * What script ops 1300 to 1355 set (SettingsStore): the name the options go with (opBase), the
	 * sub-options of each option (subActions; null for none), the option a target goes before
	 * (targetOptionIndex, read as targetOptionIndex * 2085260293), two flags and two values (ops
	 * 1302, 1308, 1303 and 1304; the values read as primaryValue * -782836685 and
	 * secondaryValue * 135384009), and by option slot (0 to 9, 10 the target's) the keys bound to
	 * it and their values (null for none).
	 */
	boolean primaryFlag;
	boolean secondaryFlag;
	int primaryValue;
	int secondaryValue;
	byte[][] keyCodes;
	byte[][] keyValues;
	static final int OPTION_SLOTS = 11;

	/** Sets option index (0 to 31) to text, growing the options as needed. */
	void setOption(int index, String text, byte guard) {
		// Grows the array to exactly index + 1 and keeps the existing options. The new slots in
		// between are null, which offers nothing. A negative index throws.
		if (this.actions == null || this.actions.length <= index) {
			this.actions = java.util.Arrays.copyOf(this.actions == null ? new String[0] : this.actions, index + 1);
		}
		this.actions[index] = text;
	}

	/** Sets sub-option sub of option (0 to 9) to text, growing the sub-options as needed. */
	void setSubOption(int option, int sub, String text, int guard) {
		// The outer array is fixed at 10 options, so an option of 10 or more throws.
		if (this.subActions == null) {
			this.subActions = new String[10][];
		}
		String[] subs = this.subActions[option];
		if (subs == null || subs.length <= sub) {
			// The sub-option list grows to exactly sub + 1; the slots in between stay null.
			this.subActions[option] = subs = java.util.Arrays.copyOf(subs == null ? new String[0] : subs, sub + 1);
		}
		subs[sub] = text;
	}

	/** Whether bit 0 of the component's flags is set. */
	boolean hasFlag(int guard) {
		// The flags are decoded with their read multiplier before bit 0 is tested.
		return (this.flags * 1595830249 & 1) != 0;
	}

	/** Sets parameter paramId to value. */
	void setObjectValue(int paramId, Object value, byte guard) {
		if (this.params == null) {
			this.params = new java.util.HashMap<>();
		}
		// Replaces any earlier value under paramId, whatever its type; after that the typed
		// readers see only the new type.
		this.params.put(paramId, value);
	}

	/** The text parameter paramId, or defaultValue when the component has none. */
	String readIntValue(int paramId, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		// A parameter of another type, such as an Integer or a Long, gives defaultValue, not its
		// text.
		return value instanceof String ? (String) value : defaultValue;
	}

	/** The long parameter paramId, or defaultValue when the component has none. */
	long readObjectValue(int paramId, long defaultValue) {
		Object value = this.params == null ? null : this.params.get(paramId);
		// An Integer is not widened here: it gives defaultValue.
		return value instanceof Long ? (Long) value : defaultValue;
	}

	/** The int parameter paramId of widget, or defaultValue when it has none. */
	static int readStoredOrDefault(Widget2 widget, int paramId, int defaultValue, byte guard) {
		Object value = widget.params == null ? null : widget.params.get(paramId);
		// A Long gives defaultValue even when its value fits in an int.
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	/** Whether the component reacts to clicks of its own: it has a script for its options. */
	boolean isInteractive(int guard) {
		// Only the click script counts; option texts alone do not make the component interactive.
		return this.actionHandler != null;
	}

	/**
	 * The component's kind, read as kind * -1510882375: KIND_CONTAINER and the others below.
	 */
	int kind;
	/**
	 * Kinds not listed here (1, 7, 8, 10, 11) have no kind-specific fields in readBody.
	 */
	static final int KIND_CONTAINER = 0;
	static final int KIND_INVENTORY = 2;
	static final int KIND_RECTANGLE = 3;
	static final int KIND_TEXT = 4;
	static final int KIND_SPRITE = 5;
	static final int KIND_MODEL = 6;
	static final int KIND_LINE = 9;
	static final int KIND_TEXT_INPUT = 12;
	/** What the client puts in the component, read as contentType * -90794217: 1337 the 3D view. */
	int contentType;
	static final int CONTENT_VIEWPORT = 1337;
	static final int CONTENT_MINIMAP = 1338;
	/** The world map (WorldMapView). */
	static final int CONTENT_WORLD_MAP = 1339;
	/**
	 * The placement against the parent (WidgetLayout2, LabelWidget): offsets read as
	 * rawX * 975005911 and rawY * -265516179, their modes as xMode * 404669979 and
	 * yMode * 923944517; the size's own inputs as rawWidth * 1523460725 and rawHeight * 549489055
	 * with their modes widthMode * -1966367247 and heightMode * 372143361 (PacketSender2).
	 */
	int rawX;
	int rawY;
	int xMode;
	int yMode;
	int rawWidth;
	int rawHeight;
	int widthMode;
	int heightMode;
	/** The width and height over height for size mode 4, read as extentX * 400524509 and extentY * 2089641037. */
	int extentX;
	int extentY;
	/**
	 * Where the layout put the component in its parent, read as x * 744286069 and y * 1570844829,
	 * and its size, read as width * 1115597881 and height * 293773697.
	 */
	int x;
	int y;
	int width;
	int height;
	/**
	 * A container's scroll position, read as scrollX * -34809441 and scrollY * -41424189, and the
	 * size of what it scrolls over (0 for its own size), read as scrollWidth * -842862191 and
	 * scrollHeight * -714521463.
	 */
	int scrollX;
	int scrollY;
	int scrollWidth;
	int scrollHeight;
	/**
	 * For a component made inside another at run time, the childKey of that parent, read as
	 * parentFile * 653784551; -1 for the others (the layout pass matches it against its parent's).
	 */
	int parentFile = -1000754647;
	/** The script (and its arguments) run when the layout moves or resizes the component; null for none. */
	Object[] pendingPayload;
	/** A rectangle's, text's or line's colour (0xRRGGBB), and its opacity's complement (0 opaque, 255 clear). */
	int color;
	int transparency;
	/** Whether a rectangle is filled. */
	boolean filled;
	/** A text's font (-1 for the plain font), the text and its alignment (0 start, 1 centre, 2 end). */
	int fontId = -1;
	String text = "";
	int textXAlign;
	int textYAlign;
	boolean textShadow;
	/** A sprite's group in the sprite archive (-1 for none) and whether it tiles the component. */
	int spriteId = -1;
	boolean spriteTiled;
	/**
	 * A model's source (WidgetDrawer.drawModel: 2 an NPC, 3 the local player, 5 a loc), its id
	 * (the NPC's or loc's definition), read as modelId * -759306091 (ComponentFactory), its
	 * rotation (2048 to a turn) and its zoom (its distance from the viewer).
	 */
	int modelType;
	int modelId = -434741949;
	int modelRotationX;
	int modelRotationY;
	int modelZoom = 100;
	/** A line's width in pixels. */
	int lineWidth = 1;
	/**
	 * An inventory grid's inventory (ItemContainer.find), its columns and rows and the space
	 * between cells; every cell is 32 pixels square.
	 */
	int inventoryId = -1;
	int gridColumns;
	int gridRows;
	int gridPadX;
	int gridPadY;
	static final int CELL_SIZE = 32;
	/** A text input's text and its layout (TextLayout.drawWidget draws them); null until first drawn. */
	TextDocument inputText;
	TextLayout inputLayout;

	/**
	 * The component's text input layout, made on first use; PacketSender2 keeps its size in step
	 * with the component's.
	 */
	TextLayout getSlot(int guard) {
		// inputText and inputLayout are made together, so after this call neither one is null.
		if (this.inputLayout == null) {
			this.inputLayout = new TextLayout();
			this.inputText = new TextDocument();
		}
		return this.inputLayout;
	}

	/** Where the loading program hears of a new x or y the layout gave the component. */
	void xChanged(int guard) {
	}

	void yChanged(int guard) {
	}

	/**
	 * Reads the newer encoding (GroupCache: it starts with a -1 byte, which no older encoding does
	 * as its first byte is the kind): after that byte, what decodeOldFormat reads.
	 */
	void decodeNewFormat(ByteBuffer buffer, int guard) {
		// The marker byte is read and dropped without checking its value, so a caller must already
		// have seen the -1.
		buffer.readUByteRaw();
		this.readHeader(buffer);
		this.readBody(buffer);
	}

	/**
	 * Reads the older encoding; the part read so far is its head: the kind (a byte) and the file
	 * of the group the component sits in (two bytes, 0xffff for none).
	 */
	static void decodeOldFormat(Widget2 widget, ByteBuffer buffer, byte guard) {
		widget.readHeader(buffer);
		widget.readBody(buffer);
	}

	/** Reads the kind and the parent file (0xffff for none) of this component's own group. */
	void readHeader(ByteBuffer buffer) {
		// readHeader must run before readBody, which switches on the kind set here.
		this.kind = buffer.readUByteRaw() * 685068937;
		int file = ByteBuffer.readUShortStaticC(buffer, 0);
		// Keeps this component's group in the high 16 bits and puts file in the low 16. For id
		// 0x00120005 and file 3, the parent is 0x00120003. The id must already be set, or the
		// group bits come out as 0.
		int parent = file == 0xffff ? -1 : (this.id * -1163656551 & ~0xffff) + file;
		this.groupId = parent * -676768211;
	}

	/**
	 * Reads the rest of a component: this project's own layout, written by the stand-in server's
	 * InterfaceFiles and read nowhere else. After the head:
	 * <ul>
	 * <li>content type (u16), rawX, rawY (s16), rawWidth, rawHeight (u16), xMode, yMode,
	 * widthMode, heightMode (u8 each), hidden (u8);</li>
	 * <li>by kind: container: scrollWidth, scrollHeight (u16); inventory: inventory id (u16),
	 * columns, rows, padX, padY (u8); rectangle: colour (s32), filled, transparency (u8);
	 * text: font (s16, -1 plain), text (string), colour (s32), x align, y align, shadow (u8);
	 * sprite: group (s32), tiled (u8); model: source (u8), id (s32), rotation x, y, zoom (u16);
	 * line: colour (s32), width (u8); text input: font (s16), colour (s32);</li>
	 * <li>the options: a count (u8) and each option (string); the flag bits (s32); the button
	 * type (u8, ActionMenuHandler's type); the close flag (u8: 1 when a click closes the modal
	 * interface the component is in).</li>
	 * </ul>
	 * Strings end with a 0 byte.
	 */
	void readBody(ByteBuffer buffer) {
		// The order of these reads must match the writer byte for byte; any change misplaces every
		// read after it.
		this.contentType = ByteBuffer.readUShortStaticC(buffer, 0) * -411168601;
		// The short cast sign-extends, so 0xfffe reads as -2.
		this.rawX = (short) ByteBuffer.readUShortStaticC(buffer, 0) * -1076753689;
		this.rawY = (short) ByteBuffer.readUShortStaticC(buffer, 0) * 1989424741;
		this.rawWidth = ByteBuffer.readUShortStaticC(buffer, 0) * 1034606045;
		this.rawHeight = ByteBuffer.readUShortStaticC(buffer, 0) * -259501473;
		this.xMode = buffer.readUByteRaw() * 1632281619;
		this.yMode = buffer.readUByteRaw() * 454876301;
		this.widthMode = buffer.readUByteRaw() * -1430539503;
		this.heightMode = buffer.readUByteRaw() * -565540095;
		// Only a byte of exactly 1 means true; any other value reads as false.
		this.hidden = buffer.readUByteRaw() == 1;
		switch (this.kind * -1510882375) {
		case KIND_CONTAINER:
			this.scrollWidth = ByteBuffer.readUShortStaticC(buffer, 0) * -803344527;
			this.scrollHeight = ByteBuffer.readUShortStaticC(buffer, 0) * -251301447;
			break;
		case KIND_INVENTORY:
			// These fields are stored as plain values, with no multiplier.
			this.inventoryId = ByteBuffer.readUShortStaticC(buffer, 0);
			this.gridColumns = buffer.readUByteRaw();
			this.gridRows = buffer.readUByteRaw();
			this.gridPadX = buffer.readUByteRaw();
			this.gridPadY = buffer.readUByteRaw();
			break;
		case KIND_RECTANGLE:
			this.color = buffer.readInt((byte) 1);
			this.filled = buffer.readUByteRaw() == 1;
			this.transparency = buffer.readUByteRaw();
			break;
		case KIND_TEXT:
			// The short cast turns 0xffff into -1, the plain font.
			this.fontId = (short) ByteBuffer.readUShortStaticC(buffer, 0);
			this.text = readString(buffer);
			this.color = buffer.readInt((byte) 1);
			this.textXAlign = buffer.readUByteRaw();
			this.textYAlign = buffer.readUByteRaw();
			this.textShadow = buffer.readUByteRaw() == 1;
			break;
		case KIND_SPRITE:
			this.spriteId = buffer.readInt((byte) 1);
			this.spriteTiled = buffer.readUByteRaw() == 1;
			break;
		case KIND_MODEL:
			this.modelType = buffer.readUByteRaw();
			this.modelId = buffer.readInt((byte) 1) * 434741949;
			this.modelRotationX = ByteBuffer.readUShortStaticC(buffer, 0);
			this.modelRotationY = ByteBuffer.readUShortStaticC(buffer, 0);
			this.modelZoom = ByteBuffer.readUShortStaticC(buffer, 0);
			break;
		case KIND_LINE:
			this.color = buffer.readInt((byte) 1);
			this.lineWidth = buffer.readUByteRaw();
			break;
		case KIND_TEXT_INPUT:
			this.fontId = (short) ByteBuffer.readUShortStaticC(buffer, 0);
			this.color = buffer.readInt((byte) 1);
			break;
		// Other kinds carry nothing extra, so the options follow directly.
		default:
			break;
		}
		int count = buffer.readUByteRaw();
		// A count of 0 leaves actions null rather than empty; usesActions follows the count.
		// Either way, any earlier options are replaced.
		this.actions = count == 0 ? null : new String[count];
		this.usesActions = count > 0;
		for (int i = 0; i < count; i++) {
			this.actions[i] = readString(buffer);
		}
		this.flags = buffer.readInt((byte) 1) * 997939289;
		this.type = buffer.readUByteRaw() * -811438059;
		this.closesModal = buffer.readUByteRaw() == 1;
		// Listeners are optional. They are read only while bytes remain; otherwise the listener
		// fields keep whatever they held.
		if (buffer.position * 702114061 < buffer.data.length) {
			this.readListeners(buffer);
		}
	}

	/**
	 * The component's script listeners, each the script's id followed by its arguments (what a
	 * Job's items hold; ScriptEvents starts them): actionHandler runs on a click, pendingPayload
	 * when the layout resizes the component (PacketSender2), the others on load (the first time
	 * the component's group is loaded while the interfaces run), when the mouse comes onto it (a
	 * component that takes input, WidgetInput), every cycle while it is drawn, every cycle while
	 * it is dragged, when one of varpTriggers changes, when one of statTriggers changes and when
	 * one of inventoryTriggers changes (an empty trigger list: any). Null for none.
	 */
	Object[] onLoad;
	Object[] onMouseOver;
	Object[] onTimer;
	Object[] onVarp;
	int[] varpTriggers;
	Object[] onStat;
	int[] statTriggers;
	Object[] onInventory;
	int[] inventoryTriggers;
	Object[] onDrag;
	/** Whether the component can be selected, and whether it scrolls (script ops 1005 and 1006). */
	boolean selectable;
	boolean scrollable;
	/** Whether onLoad has run. */
	boolean loadRan;
	static final int LISTEN_LOAD = 0, LISTEN_MOUSE_OVER = 1, LISTEN_CLICK = 2, LISTEN_TIMER = 3, LISTEN_VARP = 4,
			LISTEN_STAT = 5, LISTEN_RESIZE = 6, LISTEN_INVENTORY = 7, LISTEN_DRAG = 8;

	/**
	 * Reads the listeners that may follow a component (readBody): a count (u8), then each as its
	 * kind (u8, LISTEN_LOAD and the others above), the script's id (u16), its arguments (a count,
	 * u8, then each a type byte, 0 an int (s32) and 1 a string, and the value) and, for the varp,
	 * stat and inventory listeners, its triggers (a count, u8, then each a u16).
	 */
	void readListeners(ByteBuffer buffer) {
		// A count of 0 reads nothing.
		for (int count = buffer.readUByteRaw(); count > 0; count--) {
			int kind = buffer.readUByteRaw();
			int script = ByteBuffer.readUShortStaticC(buffer, 0);
			// listener[0] is the script id, and the arguments fill slots 1 onward.
			Object[] listener = new Object[1 + buffer.readUByteRaw()];
			listener[0] = script;
			for (int i = 1; i < listener.length; i++) {
				// Only type byte 1 reads a string; any other type byte, not only 0, reads an s32.
				listener[i] = buffer.readUByteRaw() == 1 ? readString(buffer) : (Object) buffer.readInt((byte) 1);
			}
			// Only these three kinds have a trigger list in the stream. Reading one for another
			// kind would shift every later read.
			int[] triggers = null;
			if (kind == LISTEN_VARP || kind == LISTEN_STAT || kind == LISTEN_INVENTORY) {
				triggers = new int[buffer.readUByteRaw()];
				for (int i = 0; i < triggers.length; i++) {
					triggers[i] = ByteBuffer.readUShortStaticC(buffer, 0);
				}
			}
			// A repeated kind replaces the earlier listener. An unknown kind is read in full and
			// then dropped.
			if (kind == LISTEN_LOAD) {
				this.onLoad = listener;
			} else if (kind == LISTEN_MOUSE_OVER) {
				this.onMouseOver = listener;
			} else if (kind == LISTEN_CLICK) {
				this.actionHandler = listener;
			} else if (kind == LISTEN_TIMER) {
				this.onTimer = listener;
			} else if (kind == LISTEN_VARP) {
				this.onVarp = listener;
				this.varpTriggers = triggers;
			} else if (kind == LISTEN_STAT) {
				this.onStat = listener;
				this.statTriggers = triggers;
			} else if (kind == LISTEN_RESIZE) {
				this.pendingPayload = listener;
			} else if (kind == LISTEN_INVENTORY) {
				this.onInventory = listener;
				this.inventoryTriggers = triggers;
			} else if (kind == LISTEN_DRAG) {
				this.onDrag = listener;
			}
		}
	}

	/**
	 * Where the last drawing pass put the component on the screen, and whether it lay wholly
	 * outside its clip (then it was not drawn and takes no input).
	 */
	int screenX;
	int screenY;
	boolean clipped;

	/** Whether a click on the component closes the modal interface it is in. */
	boolean closesModal;

	/** Reads a string that ends with a 0 byte. */
	static String readString(ByteBuffer buffer) {
		StringBuilder text = new StringBuilder();
		// Each byte becomes one char from 0 to 255, and reading stops at the first 0 byte.
		for (int c = buffer.readUByteRaw(); c != 0; c = buffer.readUByteRaw()) {
			text.append((char) c);
		}
		return text.toString();
	}

	/** Reads the group's extra data for the component: its key. */
	void decodeExtra(ByteBuffer buffer, int guard) {
		// Stored as read, with no multiplier.
		this.key = buffer.readInt((byte) 1);
	}

	/**
	 * What the menu builders read (ActionMenuHandler): the text of a button's entry, the target
	 * text after a component's options (opBase) and after its target entry (targetName), the
	 * option slot the target entry goes with (read as targetOptionIndex * 2085260293; -1 for
	 * none), each option's sub-options (null for none), whether its options rank above the
	 * others (MenuState.rank) and whether it offers options at all.
	 */
	String buttonText = "";
	String opBase = "";
	String targetName = "";
	int targetOptionIndex = -1 * 173826253;
	String[][] subActions;
	boolean highPriority;
	boolean usesActions;

	/** The component's file in its group: the low 16 bits of its id. */
	int getChildId(byte guard) {
		// The group is in the high 16 bits and the file in the low 16, so 0x00120005 gives 5.
		return this.id * -1163656551 & 0xffff;
	}

	/**
	 * What a click on the component resumes (ActionMenuHandler.onObjectFlag): the type (0 a paused
	 * script by id, 1 a target, -1 nothing), the id, and the target's three parameters (null for
	 * none). Nothing in this build sets them.
	 */
	int resumeType = -1;
	int resumeId;
	int[] targetParams;

	int getResumeType(int guard) {
		return this.resumeType;
	}

	int getResumeId(int guard) {
		return this.resumeId;
	}

	int[] getTargetParams(byte guard) {
		return this.targetParams;
	}

	/** The script a click on the component runs (its actionHandler), null for none. */
	ScriptHandler getScriptHandler(int guard) {
		// A new ScriptHandler is made on each call, wrapping the same actionHandler array.
		return this.actionHandler == null ? null : new ScriptHandler(this.actionHandler);
	}

	/** The component's text editor; null for a component that takes no text. */
	TextEditor textEditor;

	TextEditor getTextEditor(int guard) {
		return this.textEditor;
	}

	/** The listeners bound to it in code (LocRenderer.registerListeners); made on first use. */
	WidgetListeners listenerList;

	WidgetListeners getListenerList(int guard) {
		// Made lazily; after clearListeners the next call makes a fresh, empty list.
		if (this.listenerList == null) {
			this.listenerList = new WidgetListeners();
		}
		return this.listenerList;
	}

	/** Drops the listeners bound to it in code. */
	void clearListeners(int guard) {
		// The next getListenerList makes a new, empty list.
		this.listenerList = null;
	}

	/**
	 * The model the component shows: npcDef's (with animator's look change) when given, else the
	 * local player's looks; played at frame of sequence. look is not drawn: nothing builds a model
	 * from the character design's settings.
	 */
	ModelData buildModel(Cache sequence, int frame, boolean flag, SettingsPanel look, NpcDefinition npcDef, ModelAnimator animator, int guard) {
		if (npcDef != null) {
			// npcDef takes precedence over the local player.
			return npcDef.renderModel(AnimationSequence.of(sequence), frame, null, -1, animator, -520150610);
		}
		// Gives null when there is no local player or it has no composition.
		Npc player = ModelLoader.findTarget(guard);
		return player == null || player.composition == null ? null : player.composition.load(sequence, frame, null, -1, (byte) 1);
	}
}
