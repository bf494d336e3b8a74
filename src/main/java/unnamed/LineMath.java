package unnamed;

/**
 * Line helpers for LevelEntry.segmentsIntersect.
 */
public class LineMath {
	/** The slope of the line through two points, fixed point with 15 fractional bits. */
	static long slope(int x1, int y1, int x2, int y2, int guard) {
		// The value is widened to long before the shift, so a large dy cannot overflow. (0,0) to
		// (2,1) gives 16384, a half. If x1 == x2, an ArithmeticException is thrown.
		return ((long) (y2 - y1) << 15) / (x2 - x1);
	}
}
