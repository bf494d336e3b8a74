package unnamed;

/**
 * An entity's size on the ground: width is read as 635707271 * width.
 */
public class EntitySize {
	int width;
}
