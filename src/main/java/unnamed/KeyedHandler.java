package unnamed;

public interface KeyedHandler {

	static void resetHandler(FriendManager friendManager, PacketBuffer2 friendHandler, int id) {
		// Ignores are read from the buffer before the state changes and the cached file updates.
		friendManager.ignores.read(friendHandler, id, (byte) 1);
		friendManager.state = 596332666;
		CachedFile.update(-527562367);
	}

	Object fetchSecondary(PacketBuffer2 buf);

	Object fetchPrimary(PacketBuffer2 buf);

	void applyTo(Object key, PacketBuffer2 buf, int uid);

	Object fetchByMode(PacketBuffer2 buf, byte dummyByte);

	void dispatchRemove(Object key, PacketBuffer2 buf);
}
