package unnamed;

/**
 * The names the local player ignores: a player's public chat is not shown when its message type
 * checks ignores (MapCoords.checkIgnore) and the sender's name is on this list.
 */
public class GameEnums {
	/**
	 * This captures the friends object once, when the class loads. A later replacement of
	 * client.friendManager.friends is not seen here.
	 */
	static final ObjectCacheBase ignoreList = client.friendManager.friends;
}
