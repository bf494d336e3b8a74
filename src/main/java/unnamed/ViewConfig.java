package unnamed;

/**
 * Where a view is looking from: the base tile of its area and the focus point in fine units (128
 * per tile), which DistanceComparator measures from.
 */
public class ViewConfig {
	/** The tile the area's coordinates count from. */
	int baseTile;

	/** The focus point, in fine units. */
	int focusX;
	int focusY;

	/** Notes that varp id changed, for the components' variable listeners (Varps.changed). */
	static void setScope(int id) {
		// Only records the change in Varps' ring of changed ids; no field of this view is touched.
		Varps.noteChange(id);
	}
}
