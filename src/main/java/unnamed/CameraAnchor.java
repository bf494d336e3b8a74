package unnamed;

/**
 * The tile x, from the scene's base, that the camera follows (AbstractMapIcon.updateMapPosition):
 * the local player's. Read as anchorX * -1584251835 (stored as x * -280398195).
 */
public class CameraAnchor {
	/**
	 * Stored encoded; read it only through its multiplier, never as a tile.
	 */
	static int anchorX;
}
