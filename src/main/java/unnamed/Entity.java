package unnamed;

/**
 * The Entity that BitReader, Counter2, EntityManager, EnvelopeCurve and others name.
 */
public class Entity {
	EntitySize dimensions;
}
