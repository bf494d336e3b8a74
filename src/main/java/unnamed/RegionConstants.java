/*
 * Groups integer constants for sizes, shift widths and limits, plus three base values computed
 * once when the class is first initialised. The constructor throws, so the class only serves its
 * static fields.
 */
package unnamed;

public class RegionConstants {

	static final int BASE_Y;

	public static final int SIZE_64 = 64;

	static final int FLAG_ONE = 1;

	static final int FLAG_TWO = 1;

	public static final int SIZE_LARGE = 104;

	public static final int SIZE_MEDIUM = 104;

	public static final int SIZE_128 = 128;

	static final int LIMIT_100 = 100;

	static final int LIMIT_200 = 200;

	public static final int SHIFT_C = 13;

	public static final int SIZE_SMALL = 6;

	public static final int CHUNK_BITS = 13;

	public static final int SIZE_8 = 8;

	static final int BASE_Z;

	static final int BASE_X;

	public static final int SIZE_104_B = 104;

	public static final int SIZE_8_B = 8;

	public static final int SHIFT_B = 13;

	public static final int SIZE_104_C = 104;

	public static final int SHIFT_D = 13;

	static final int LIMIT_100_B = 100;

	static final int LIMIT_98 = 98;

	public static final int SHIFT_E = 4;

	static final int LIMIT_198 = 198;

	public static final int SIZE_64_B = 64;

	public static final int MASK_63 = 63;

	static {
		// These three are not compile-time constants, so other classes read them from this class
		// at run time instead of inlining them; their values are fixed products worked out here.
		BASE_X = 104597143 * 2048;
		BASE_Y = 1507600637 * 2048;
		int limitX = 344185127 * BASE_X;
		int limitY = -1848691627 * BASE_Y;
		BASE_Z = -1108382693 * 6400;
		// Calls Coordinate.shiftSector2 on the scaled BASE_Z during class initialisation; the
		// returned value is discarded.
		Coordinate.shiftSector2(-1744007661 * BASE_Z, -1566419141);
	}

	// not meant to be instantiated
	RegionConstants() throws Throwable {
		// Throwing Error means even code inside the package cannot create an instance.
		throw new Error();
	}

}
