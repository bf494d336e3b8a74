package unnamed;

/**
 * The OutPacket that BufferedOutput, ClientStateAccessor, ColorPalette, FriendManager and others name.
 */
public class OutPacket {
}
