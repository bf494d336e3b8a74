/*
 * Declares how a handler reads a key from a ByteBuffer, writes it back and removes it, and adds a
 * static helper that resets a friend manager.
 */
package unnamed;

public interface KeyedHandler {

	static void resetHandler(FriendManager friendManager, ByteBuffer friendHandler, int id) {
		// Decodes the ignore list from the buffer first, then sets the state and fires the
		// list-change callback.
		friendManager.ignores.decode(friendHandler, id, (byte) 1);
		friendManager.state = 596332666;
		CachedFile.onFriendListChanged(-527562367);
	}

	Object fetchSecondary(ByteBuffer buf);

	Object fetchPrimary(ByteBuffer buf);

	void applyTo(Object key, ByteBuffer buf, int uid);

	Object fetchByMode(ByteBuffer buf, byte dummyByte);

	void dispatchRemove(Object key, ByteBuffer buf);
}
