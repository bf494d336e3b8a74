package unnamed;

/**
 * An interface component (ActionMenuHandler, ClientStateAccessor, ComponentFactory, GroupCache and
 * others name it).
 */
public class Widget2 {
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

	/** Whether bit 0 of the component's flags is set. */
	boolean hasFlag(int guard) {
		return (this.flags * 1595830249 & 1) != 0;
	}

	/** Sets parameter paramId to value. */
	void setObjectValue(int paramId, Object value, byte guard) {
		if (this.params == null) {
			this.params = new java.util.HashMap<>();
		}
		this.params.put(paramId, value);
	}

	/** The text parameter paramId, or defaultValue when the component has none. */
	String readIntValue(int paramId, String defaultValue, int guard) {
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof String ? (String) value : defaultValue;
	}

	/** The long parameter paramId, or defaultValue when the component has none. */
	long readObjectValue(int paramId, long defaultValue) {
		Object value = this.params == null ? null : this.params.get(paramId);
		return value instanceof Long ? (Long) value : defaultValue;
	}

	/** The int parameter paramId of widget, or defaultValue when it has none. */
	static int readStoredOrDefault(Widget2 widget, int paramId, int defaultValue, byte guard) {
		Object value = widget.params == null ? null : widget.params.get(paramId);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	/** Whether the component reacts to clicks of its own: it has a script for its options. */
	boolean isInteractive(int guard) {
		return this.actionHandler != null;
	}

	/**
	 * Reads the newer encoding (GroupCache: it starts with a -1 byte, which no older encoding does
	 * as its first byte is the kind): after that byte, what decodeOldFormat reads.
	 */
	void decodeNewFormat(ByteBuffer buffer, int guard) {
		buffer.readUByteRaw();
		this.readHeader(buffer);
	}

	/**
	 * Reads the older encoding; the part read so far is its head: the kind (a byte) and the file
	 * of the group the component sits in (two bytes, 0xffff for none).
	 */
	static void decodeOldFormat(Widget2 widget, ByteBuffer buffer, byte guard) {
		widget.readHeader(buffer);
	}

	/** Reads the kind and the parent file (0xffff for none) of this component's own group. */
	void readHeader(ByteBuffer buffer) {
		this.type = buffer.readUByteRaw() * -811438059;
		int file = ByteBuffer.readUShortStaticC(buffer, 0);
		int parent = file == 0xffff ? -1 : (this.id * -1163656551 & ~0xffff) + file;
		this.groupId = parent * -676768211;
	}

	/** Reads the group's extra data for the component: its key. */
	void decodeExtra(ByteBuffer buffer, int guard) {
		this.key = buffer.readInt((byte) 1);
	}
}
