package unnamed;

/**
 * Set while the player update's entities are being changed (PlayerUpdater.markChanged and
 * resetChanged).
 */
public class SyncFlags {
	/**
	 * Static, so one flag serves the whole client; false until first set.
	 */
	static boolean updatingPlayers;
}
