package unnamed;

/**
 * The MapCoords that AnimationSet, Category, EntityManager, PlayerUpdater and others name.
 */
public class MapCoords {
}
