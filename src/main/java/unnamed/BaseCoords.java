package unnamed;

/**
 * The BaseCoords that PooledVertex, SizedKey and SlotType name.
 */
public class BaseCoords {
}
