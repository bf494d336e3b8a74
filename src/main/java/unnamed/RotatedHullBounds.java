/*
 * Precomputes, for 16 orientations 128 units apart on a 2048-unit circle, where a rectangle of the
 * inherited half width and half height lies after it is rotated together with its offset. For each
 * orientation it keeps the rotated offset, four corner offsets, the extents of the rotated half
 * height, and three boxes: the whole rectangle and each of its two halves. PooledVertex reads
 * these tables to place a footprint at a world position. The offset and radius accessors mask the
 * rotation with & 15, while the corner readers take it as given.
 */
package unnamed;

public class RotatedHullBounds extends SpriteBounds {
	/**
	 * screenX and screenY are indexed [rotation][corner], with rotation 0 to 15 and corner 0 to 3;
	 * corners 0 and 2 are opposite each other, as are 1 and 3.
	 */
	final int[][] screenX = new int[16][4];
	final int[][] screenY;
	final int[] offsetX2;
	final int[] offsetY2;
	final int[] radiusX;
	final int[] radiusY;
	final MenuEntryBuilder[] hullBounds;
	final MenuEntryBuilder[] hullBoundsB;
	final MenuEntryBuilder[] hullBoundsC;

	RotatedHullBounds(int width, int height, int offsetX, int offsetY, int mode, int extra) {
		super(width, height, offsetX, offsetY, mode, extra);
		this.screenY = new int[16][4];
		this.offsetX2 = new int[16];
		this.offsetY2 = new int[16];
		this.radiusX = new int[16];
		this.radiusY = new int[16];
		this.hullBounds = new MenuEntryBuilder[16];
		this.hullBoundsB = new MenuEntryBuilder[16];
		this.hullBoundsC = new MenuEntryBuilder[16];

		// Precompute the rotated corners and bounding boxes for 16 orientations
		for (int rotation = 0; rotation < 16; ++rotation) {
			// Rotation r uses angle r * 128, so the 16 steps cover 0 to 1920 and rotation 4 is
			// angle 512. Cosine comes from FixedPoint and sine from the shared table, and each
			// product is shifted right by 16 afterward.
			int angle = rotation * 128;
			int cos = FixedPoint.cosine(angle, 1208260883);
			int sin = Rasterizer.sinTable[angle & 2047];
			// The offset is rotated by this angle, with the x result negated.
			this.offsetX2[rotation] = -(cos * offsetX - sin * offsetY >> 16);
			this.offsetY2[rotation] = (sin * offsetX + cos * offsetY) >> 16;
			// dxA/dyA and dxB/dyB combine half width and half height through cos and sin into the
			// two rotated half-diagonals; adding them to or subtracting them from the offset gives
			// corners 0 to 3.
			int dxA = (1905552099 * halfWidth * cos - 455672321 * halfHeight * sin) >> 16;
			int dyA = (455672321 * halfHeight * cos + 1905552099 * halfWidth * sin) >> 16;
			int dxB = (455672321 * halfHeight * sin + cos * 1905552099 * halfWidth) >> 16;
			int dyB = (cos * 455672321 * halfHeight - sin * 1905552099 * halfWidth) >> 16;
			this.screenX[rotation] = new int[4];
			this.screenY[rotation] = new int[4];
			this.screenX[rotation][0] = this.offsetX2[rotation] - dxA;
			this.screenY[rotation][0] = this.offsetY2[rotation] + dyA;
			this.screenX[rotation][1] = this.offsetX2[rotation] + dxB;
			this.screenY[rotation][1] = this.offsetY2[rotation] + dyB;
			this.screenX[rotation][2] = this.offsetX2[rotation] + dxA;
			this.screenY[rotation][2] = this.offsetY2[rotation] - dyA;
			this.screenX[rotation][3] = this.offsetX2[rotation] - dxB;
			this.screenY[rotation][3] = this.offsetY2[rotation] - dyB;
			// edge is the rotated half-width vector. sideA and sideB, the offset minus and plus
			// that vector, are the midpoints on the line that splits the rectangle into the half
			// holding corners 0 and 1 and the half holding corners 2 and 3.
			int edgeX = halfWidth * 1905552099 * cos >> 16;
			int edgeY = halfWidth * 1905552099 * sin >> 16;
			int sideAX = this.offsetX2[rotation] - edgeX;
			int sideAY = this.offsetY2[rotation] + edgeY;
			int sideBX = this.offsetX2[rotation] + edgeX;
			int sideBY = this.offsetY2[rotation] - edgeY;
			// radiusX and radiusY are the absolute x and y extents of the rotated half-height
			// vector for this rotation.
			this.radiusX[rotation] = Math.abs(455672321 * halfHeight * sin) >> 16;
			this.radiusY[rotation] = Math.abs(455672321 * halfHeight * cos) >> 16;
			int minX = Math.min(this.screenX[rotation][0],
					Math.min(this.screenX[rotation][1], Math.min(this.screenX[rotation][2], this.screenX[rotation][3])));
			int maxX = Math.max(this.screenX[rotation][0],
					Math.max(this.screenX[rotation][1], Math.max(this.screenX[rotation][2], this.screenX[rotation][3])));
			int minY = Math.min(this.screenY[rotation][0],
					Math.min(this.screenY[rotation][1], Math.min(this.screenY[rotation][2], this.screenY[rotation][3])));
			int maxY = Math.max(this.screenY[rotation][0],
					Math.max(this.screenY[rotation][1], Math.max(this.screenY[rotation][2], this.screenY[rotation][3])));
			// hullBounds boxes all four corners, built from the smallest x and y and the spans
			// from minimum to maximum.
			this.hullBounds[rotation] = new MenuEntryBuilder(minX, minY, maxX - minX, maxY - minY);
			minX = Math.min(this.screenX[rotation][2],
					Math.min(this.screenX[rotation][3], Math.min(sideBX, sideAX)));
			maxX = Math.max(this.screenX[rotation][2],
					Math.max(this.screenX[rotation][3], Math.max(sideBX, sideAX)));
			minY = Math.min(this.screenY[rotation][2],
					Math.min(this.screenY[rotation][3], Math.min(sideBY, sideAY)));
			maxY = Math.max(this.screenY[rotation][2],
					Math.max(this.screenY[rotation][3], Math.max(sideBY, sideAY)));
			// hullBoundsB boxes corners 2 and 3 together with the two side midpoints, which is the
			// half away from corners 0 and 1.
			this.hullBoundsB[rotation] = new MenuEntryBuilder(minX, minY, maxX - minX, maxY - minY);
			minX = Math.min(this.screenX[rotation][0],
					Math.min(this.screenX[rotation][1], Math.min(sideAX, sideBX)));
			maxX = Math.max(this.screenX[rotation][0],
					Math.max(this.screenX[rotation][1], Math.max(sideAX, sideBX)));
			minY = Math.min(this.screenY[rotation][0],
					Math.min(this.screenY[rotation][1], Math.min(sideAY, sideBY)));
			maxY = Math.max(this.screenY[rotation][0],
					Math.max(this.screenY[rotation][1], Math.max(sideAY, sideBY)));
			// hullBoundsC boxes corners 0 and 1 together with the side midpoints, which is the
			// other half.
			this.hullBoundsC[rotation] = new MenuEntryBuilder(minX, minY, maxX - minX, maxY - minY);
		}

	}

	public RotatedHullBounds(int width, int height, int offsetX, int offsetY) {
		this(width, height, offsetX, offsetY, 2359552, 0);
	}

	/**
	 * The corner readers do not mask: a rotation outside 0 to 15 or a corner outside 0 to 3
	 * throws, and the checked forms rethrow that error wrapped.
	 */
	int screenYAtChecked(int rotation, int corner, int unused) {
		try {
			return this.screenY[rotation][corner];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.af(" + ')');
		}
	}

	int screenXAt(int rotation, int corner) {
		return this.screenX[rotation][corner];
	}

	int screenXAtChecked(int rotation, int corner, byte unused) {
		try {
			return this.screenX[rotation][corner];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.az(" + ')');
		}
	}

	int screenXAtUnchecked(int rotation, int corner) {
		return this.screenX[rotation][corner];
	}

	/**
	 * & 15 wraps any rotation into the 16 tables, so 17 reads rotation 1 and -1 reads 15.
	 */
	int offsetYValue(int rotation) {
		return this.offsetY2[rotation & 15];
	}

	int screenYAt(int rotation, int corner) {
		return this.screenY[rotation][corner];
	}

	int offsetYOf(int rotation) {
		return this.offsetY2[rotation & 15];
	}

	int offsetYFor(int rotation) {
		return this.offsetY2[rotation & 15];
	}

	/**
	 * Static form of the x-offset lookup that PooledVertex uses when placing a footprint's base
	 * point.
	 */
	public static int offsetXOf(RotatedHullBounds hull, int rotation, int unused) {
		if (hull == null) {
			hull.radiusYAt(rotation, rotation);
		}

		try {
			return hull.offsetX2[rotation & 15];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.ae(" + ')');
		}
	}

	int offsetYLookup(int rotation) {
		return this.offsetY2[rotation & 15];
	}

	int offsetXAt(int rotation, int unused) {
		try {
			return this.offsetX2[rotation & 15];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.ab(" + ')');
		}
	}

	int radiusYAt(int rotation, int unused) {
		try {
			return this.radiusY[rotation & 15];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.ae(" + ')');
		}
	}

	/**
	 * Static counterpart for the y offset, masked the same way.
	 */
	public static int getOffsetY(RotatedHullBounds hull, int rotation, int unused) {
		if (hull == null) {
			return hull.offsetXAt(rotation, rotation);
		}

		try {
			return hull.offsetY2[rotation & 15];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vh.ab(" + ')');
		}
	}

	int radiusXAt(int rotation) {
		return this.radiusX[rotation & 15];
	}
}
