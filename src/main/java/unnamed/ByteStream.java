package unnamed;

/**
 * The ByteStream that FriendManager, ModelTransform, PlayerUpdater and SizedKey name.
 */
public class ByteStream {
}
