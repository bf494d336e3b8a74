package unnamed;

/**
 * A session's interpolation state (StateHolder2 and Tween name it): so far whether its table is on,
 * ColorTable2.ENABLED or DISABLED.
 */
public class Lerp {
	/** Whether the table is on; DISABLED once cleared. */
	ColorTable2 colorTable;

	/**
	 * Turns the table off.
	 */
	void clear() {
		// Only the table's flag changes; nothing else in the state is reset.
		this.colorTable = ColorTable2.DISABLED;
	}

	/** Tween.interpolatePos under the name Tween's cycle step calls. */
	static void interpolate(WorldPosition from, WorldPosition to, float t, WorldPosition out, short guard) {
		// The result is written into out; guard is ignored.
		Tween.interpolatePos(from, to, t, out);
	}
}
