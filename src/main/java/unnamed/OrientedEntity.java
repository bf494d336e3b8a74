package unnamed;

/**
 * The OrientedEntity that CollisionUtil names.
 */
public class OrientedEntity {
}
