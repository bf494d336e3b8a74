package unnamed;

/**
 * The LongNode that FriendManager names.
 */
public class LongNode {
}
