package unnamed;

/**
 * The ArrayKind that ClientState5, FriendManager, Logger, ModelBuffer and others name.
 */
public class ArrayKind {
}
