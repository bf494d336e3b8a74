package unnamed;

/**
 * Draws the ground from an origin; originY is the y of that origin.
 */
public class GroundDrawer {

	/**
	 * Defaults to 0 until set; no x of the origin is kept here.
	 */
	int originY;
}
