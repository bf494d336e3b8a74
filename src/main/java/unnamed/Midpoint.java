package unnamed;

/**
 * Angles in 2048 units a turn, as Tween turns a facing.
 */
final class Midpoint {
	private Midpoint() {
	}

	/**
	 * The shorter turn from one angle to another, -1023..1024: from 2000 to 100 gives 148.
	 */
	static int angleDelta(int from, int to, byte guard) {
		// The mask wraps a negative difference into 0..2047 before the half-turn test.
		int delta = to - from & 2047;
		// Exactly half a turn stays at +1024.
		return delta > 1024 ? delta - 2048 : delta;
	}
}
