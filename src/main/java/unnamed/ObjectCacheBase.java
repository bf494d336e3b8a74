package unnamed;

/**
 * The ObjectCacheBase that ClientShutdown, FriendManager, ObjectCacheDecoder and Tween name.
 */
public abstract class ObjectCacheBase {
}
