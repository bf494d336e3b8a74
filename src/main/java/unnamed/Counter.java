package unnamed;

/**
 * The Counter that BufferedFile, ClientState3, ClientStateAccessor, FriendManager and others name.
 */
public class Counter {
}
