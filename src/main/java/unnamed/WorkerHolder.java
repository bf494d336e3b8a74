package unnamed;

/**
 * Holds the disk worker's thread, the last one RequestGroup started.
 */
public class WorkerHolder {
	static Thread workerThread;
	/**
	 * Binds keys (with their values) to option slot of widget (script ops 1350 and 1351); the first
	 * binding makes the widget's key tables, with room for every slot.
	 */
	static void setKeys(Widget2 widget, int slot, byte[] keys, byte[] values, byte guard) {
		// Tables are made on the first binding only; later bindings keep the other slots. slot
		// must be below OPTION_SLOTS.
		if (widget.keyCodes == null) {
			widget.keyCodes = new byte[Widget2.OPTION_SLOTS][];
			widget.keyValues = new byte[Widget2.OPTION_SLOTS][];
			widget.locationXs = new int[Widget2.OPTION_SLOTS];
			widget.locationYs = new int[Widget2.OPTION_SLOTS];
		}
		widget.keyCodes[slot] = keys;
		widget.keyValues[slot] = values;
	}
}
