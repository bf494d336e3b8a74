package unnamed;

/**
 * The tile y, from the scene's base, that the camera follows (see CameraAnchor). Read as anchorY *
 * -214044967 (stored as y * 637383017).
 */
public class CameraAnchorY {
	/**
	 * Stored encoded; read it only through its multiplier, never as a tile.
	 */
	static int anchorY;
}
