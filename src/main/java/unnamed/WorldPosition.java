package unnamed;

/**
 * The WorldPosition that TileRenderer and Tween name.
 */
public class WorldPosition {
	/** A tile: x, y (read as x * 29846541, y * -1718041163) and plane (plane * 1561057361). */
	int x;
	int y;
	int plane;
}
