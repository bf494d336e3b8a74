package unnamed;

/**
 * Where an entity's model stands, for what is drawn over it (OverlayRenderer), and whether the
 * local player's own name is drawn over it.
 */
public class AnimationDef {
	/** Whether the local player's name is drawn over it (OverlayRenderer); off until set. */
	static boolean ownNameShown;

	/**
	 * The height a model stands at on the ground at (x, y) of the given level: the ground's height
	 * (ByteUtil.getTileHeight) less the offset its model is drawn raised by (Renderable2.getHeightOffset).
	 */
	static int getTileHeight(Scene scene, int x, int y, int plane, int offset, short guard) {
		return ByteUtil.getTileHeight(scene, x, y, plane, (byte) 0) - offset;
	}

	static boolean showOwnName(int guard) {
		// Stays false until set.
		return ownNameShown;
	}

	/** The camera's pitch is kept between looking a little down (MIN_PITCH) and nearly straight down. */
	static final int MIN_PITCH = 1024;
	static final int MAX_PITCH = 3584;

	static int clampPitch(int pitch, int guard) {
		// Clamped: 500 gives 1024 and 4000 gives 3584.
		return Math.max(MIN_PITCH, Math.min(MAX_PITCH, pitch));
	}
}
