package unnamed;

/**
 * A move's target as a TileRenderer takes it (MapRegionRenderer, TextureManager, TileMap and others
 * name the type too): the position to reach (destination) and the cycle it is reached by, less
 * the three a Tween adds (duration, read as duration * 2118459727).
 */
public class Tile {
	final WorldPosition destination = new WorldPosition();
	/**
	 * Stored through a multiplier; read it as duration * 2118459727.
	 */
	int duration;
}
