package unnamed;

/**
 * The mask that keeps a 14-bit angle within one turn.
 */
public class AngleConstants {
	static int mask(int guard) {
		// 16383: an angle masked by it wraps, e.g. 16384 to 0.
		return 0x3fff;
	}
}
