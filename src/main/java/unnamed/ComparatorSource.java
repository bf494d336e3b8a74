package unnamed;

/**
 * The ComparatorSource that FriendManager and RegionAccessor name.
 */
public class ComparatorSource {
}
