package unnamed;

/**
 * What FriendManager tells the player about the lists and the local name.
 */
public class ClientFlags {
	/** Tells the player the local name cannot go on the friends list. */
	static void notifySelfFriend(int guard) {
		// Only the fixed cannotFriendSelf text is logged; nothing else changes.
		Logger.logEvent(30, "", StringConstants.cannotFriendSelf, 0);
	}
}
