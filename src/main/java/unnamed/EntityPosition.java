package unnamed;

/**
 * Where a world entity stands in the view it moves through: x and y in 128 units per tile (the
 * point its sub-scene's origin is drawn at), its orientation (0 to 2047, 2048 a full turn) and
 * its height (negative is up). The world-entity update sends the four as deltas over the last
 * position (setComponents adds them).
 */
public class EntityPosition {
	int x;
	int y;
	int orientation;
	int height;

	void copyFrom(EntityPosition other, int guard) {
		this.x = other.x;
		this.y = other.y;
		this.orientation = other.orientation;
		this.height = other.height;
	}

	/**
	 * Adds the four deltas; the orientation stays within 0 to 2047.
	 */
	void setComponents(int dx, int dy, int dOrientation, int dHeight, int guard) {
		this.x += dx;
		this.y += dy;
		// + binds tighter than &, so the sum wraps into 0 to 2047; e.g. 2000 + 100 gives 52, and 5
		// - 10 gives 2043.
		this.orientation = this.orientation + dOrientation & 2047;
		this.height += dHeight;
	}
}
