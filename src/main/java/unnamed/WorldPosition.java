package unnamed;

/**
 * The WorldPosition that TileRenderer and Tween name.
 */
public class WorldPosition {
}
