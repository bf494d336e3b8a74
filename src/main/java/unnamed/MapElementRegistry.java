package unnamed;

/**
 * The world-map element definitions, by id (MapElement.lookupById); a slot is null until its
 * definition is loaded.
 */
public class MapElementRegistry {
	/**
	 * Starts empty, so every lookup is out of range until this array is replaced.
	 */
	static MapElement[] elements = new MapElement[0];
}
