package unnamed;

/**
 * The ResourceArchive that FriendManager, ObjectCacheDecoder and WidgetNodeEntry name.
 */
public class ResourceArchive {
}
