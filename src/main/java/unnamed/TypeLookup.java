package unnamed;

/**
 * The TypeLookup that ConfigDefinition, FlagGrid, FriendManager, RecordTable and others name.
 */
public class TypeLookup {
}
