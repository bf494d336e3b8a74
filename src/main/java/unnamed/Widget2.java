package unnamed;

/**
 * An interface component (ActionMenuHandler, ClientStateAccessor, ComponentFactory, GroupCache and
 * others name it).
 */
public class Widget2 {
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
}
