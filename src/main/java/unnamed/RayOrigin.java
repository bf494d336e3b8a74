package unnamed;

/**
 * Where the camera stood when the pick ray was made, in world units: x and y here (read them as
 * originX * -1365423377 and originY * 1448483213), z in CollisionUtil.sharedState.
 */
public class RayOrigin {
	/**
	 * Stored scaled; read them only through the multipliers above.
	 */
	static int originX;
	static int originY;
}
