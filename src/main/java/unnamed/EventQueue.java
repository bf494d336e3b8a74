package unnamed;

/**
 * The EventQueue that CurveTrack, ScaleSetting, SectorStore and WidgetLookup name.
 */
public class EventQueue {

	/**
	 * Flag bits, stored encoded: read them as flags * -458552905.
	 */
	int flags;

	/**
	 * True when the current ControlFlags flag is among this queue's flags.
	 */
	boolean isActive() {
		return SectorStore.hasFlag(this);
	}
}
