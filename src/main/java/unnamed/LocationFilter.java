package unnamed;

/**
 * Tells the kinds of loc apart by their type: the walls are the straight wall, the diagonal
 * corner, the L and the corner (0 to 3) and the diagonal wall (9).
 */
public class LocationFilter {
	static boolean isWall(int type, int guard) {
		// Types 4 to 8 are not walls; 9 is, despite the gap.
		return type >= 0 && type <= 3 || type == 9;
	}
}
