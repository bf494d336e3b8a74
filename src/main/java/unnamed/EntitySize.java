package unnamed;

/**
 * An entity's size on the ground: width is read as 635707271 * width.
 */
public class EntitySize {
	/**
	 * Read it only through its multiplier; the raw stored value is not the width.
	 */
	int width;
	/** Read as -155647625 * size (IirFilter.getSceneLevel). */
	int size;
}
