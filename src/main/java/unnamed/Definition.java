package unnamed;

/**
 * The Definition that BoundsMath, DefinitionPatch, EntityManager, FriendManager and others name.
 */
public class Definition {
}
