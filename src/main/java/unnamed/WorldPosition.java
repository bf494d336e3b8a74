package unnamed;

/**
 * A point with a facing that Tween moves between two others: x and y (read as x * -787916131 and
 * y * -478154003) and angle (angle * 1859166197, 2048 units a full turn). A world map entry
 * (CompareKey) has one too, whose plane MapRegion reads as plane * 1561057361 and x and y with other
 * multipliers; nothing fills that one, so it reads 0.
 */
public class WorldPosition {
	int x;
	int y;
	int angle;
	int plane;

	/**
	 * The stored x is read back through -787916131. Write it only through setPosition, or the
	 * value read back will be wrong.
	 */
	int getX(int guard) {
		return this.x * -787916131;
	}

	static int yOf(WorldPosition position, int guard) {
		return position.y * -478154003;
	}

	int getAngle(int guard) {
		return this.angle * 1859166197;
	}

	/** The facing, kept within 0..2047. */
	void setAngle(int angle, int guard) {
		// Masking first means any angle wraps into one turn: -1 becomes 2047 and 2048 becomes 0.
		this.angle = (angle & 2047) * -429665187;
	}

	static void setPosition(WorldPosition position, int x, int y, byte guard) {
		position.x = x * 1397226421;
		position.y = y * 1296710373;
	}

	void copyFrom(WorldPosition other, int guard) {
		this.assign(other);
	}

	/**
	 * Only x, y and angle are copied; plane keeps its own value.
	 */
	void assign(WorldPosition other) {
		this.x = other.x;
		this.y = other.y;
		this.angle = other.angle;
	}

	/** Moves the point by (dx, dy); the facing stays. */
	void shift(int dx, int dy, byte guard) {
		// This goes through setPosition, so the moved x and y are stored in the form getX and yOf
		// read.
		setPosition(this, this.getX(0) + dx, yOf(this, 0) + dy, guard);
	}
}
