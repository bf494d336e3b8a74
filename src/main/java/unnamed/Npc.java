package unnamed;

/**
 * A non-player character in a scene.
 */
public class Npc {
	/** Where it stands: x and z in 128 units per tile within its scene, and its level. */
	int x;
	int z;
	int plane;
	/** The fine position (128 units per tile), read as localX * -1547553299 and localY * -1272026483. */
	int localX;
	int localY;

	/**
	 * The animation it plays and the cycles before it starts (read as animationDelay *
	 * -211489501); pathLength is the number of path steps still to walk (read as pathLength *
	 * -574940415), pathLengthAtAnimation its value when the animation was set.
	 */
	final CachedTexture animation = new CachedTexture();
	int animationDelay;
	int pathLength;
	int pathLengthAtAnimation;

	int getX(int guard) {
		return x;
	}

	int getZ(int guard) {
		return z;
	}

	int getPlane(byte guard) {
		return plane;
	}
}
