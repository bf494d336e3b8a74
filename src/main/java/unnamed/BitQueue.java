package unnamed;

/**
 * How high above the ground the camera stands over the tile it follows (AbstractMapIcon), read as
 * anchorHeight * 1492293289 (stored as h * -1230082663).
 */
public class BitQueue {
	/**
	 * The value is held scaled: multiply by 1492293289 when reading and by -1230082663 when
	 * storing.
	 */
	static int anchorHeight;
}
