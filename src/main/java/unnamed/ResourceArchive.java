package unnamed;

/**
 * The ResourceArchive that FriendManager, ObjectCacheDecoder and WidgetNodeEntry name.
 */
public class ResourceArchive {
	/** The kind of name it parses, read as kind * -670896561: 6 allows names of 20 characters, any other 12. */
	int kind;
}
