package unnamed;

import java.util.ArrayList;

/**
 * The entries waiting to be loaded again (SyncTimer.resetEntries) and the region they are
 * loaded for, kept encoded (read boundsX * -1331669075, boundsY * 1784906769, boundsWidth *
 * -1350272915, boundsHeight * 396217257).
 */
public class Config2 {
	/**
	 * One static list for the whole client; SyncTimer.resetEntries fills it.
	 */
	static ArrayList<Entity2> pendingEntries = new ArrayList<>();
	/**
	 * Each bounds field has its own factor; reading one with another's factor gives a wrong value.
	 */
	static int boundsX;
	static int boundsY;
	static int boundsWidth;
	static int boundsHeight;

	/** The viewport's place and size (ConfigBlock.setViewport), stored encoded. */
	static int viewportX;
	static int viewportY;
	static int viewportWidth;
	static int viewportHeight;

	/** Messages waiting to go out: the first list before the second (NamedEntry.hasPendingMessages). */
	static final java.util.ArrayList<Object> pendingPrimary = new java.util.ArrayList<>();
	static final java.util.ArrayList<Object> pendingSecondary = new java.util.ArrayList<>();
}
