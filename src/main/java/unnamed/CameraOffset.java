package unnamed;

/**
 * Holds a state of the client, read as state * -782895767; ClientStateAccessor tells a state
 * below 3 as the client starting or idle.
 */
public class CameraOffset {
	static int state;

	/** Tells the player the ignore list is full. */
	static void notifyIgnoreListFull(int guard) {
		// The text comes from StringConstants, so changing it there changes this message.
		Logger.logEvent(30, "", StringConstants.ignoreListFull, 0);
	}
	/**
	 * The minimap's offset towards the followed player (WidgetComparator.renderSceneEntities), stored
	 * as x * 273083463 and y * 1831011619.
	 */
	static int x;
	/**
	 * Both are encoded with their own multipliers, not with the one state uses.
	 */
	static int y;
}
