package unnamed;

/**
 * The PacketType that ActionMenuHandler, ClientStateAccessor, ColorPalette, FriendManager and others name.
 */
public class PacketType {
}
