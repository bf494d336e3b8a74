package unnamed;

/**
 * The CollisionMap that ActionMenuHandler, EntityUpdates, ModelTransform, NamedEntry and others name.
 */
public class CollisionMap {
}
