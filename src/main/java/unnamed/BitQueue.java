package unnamed;

/**
 * The height above the ground the camera keeps over the tile it follows (read as
 * anchorHeight * 1492293289).
 */
public class BitQueue {
	static int anchorHeight;
}
