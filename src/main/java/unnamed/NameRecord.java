package unnamed;

import net.runelite.api.Friend;

/**
 * An entry of the friends list (TypeLookup): the world the friend is on (0 while offline) and
 * the friend's rank, as the friends list packet gives them.
 */
public class NameRecord extends Node4 implements Friend {
	int world;
	int rank;

	public int getWorld() {
		// Non-zero while the friend is online.
		return this.world;
	}
}
