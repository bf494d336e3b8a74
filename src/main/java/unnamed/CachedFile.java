package unnamed;

/**
 * The CachedFile that BufferedOutput, ClientShutdown, CollisionUtil, FriendManager and others name.
 */
public class CachedFile {
}
