package unnamed;

/**
 * Holds the login screen's title logo, drawn centred over the background by AnimationSet.drawHud;
 * whoever loads the title sprites sets it.
 */
public class AnimationFrame {
	static EntryData titleSprite;

	/**
	 * True when data, one byte per tile in rows of maxX - minX + 1, covers the tiles minX..maxX by
	 * minY..maxY.
	 */
	static boolean isValidBounds(byte[] data, int minX, int minY, int maxX, int maxY, short guard) {
		// tiles 0..3 by 0..1 need 4 * 2 = 8 bytes; longer data passes and null fails.
		return data != null && data.length >= (maxX - minX + 1) * (maxY - minY + 1);
	}
}
