package unnamed;

/**
 * The client that AbstractMapIcon, ActionMenuHandler, BitReader, ByteStream2 and others name.
 */
public class client {
}
