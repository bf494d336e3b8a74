package unnamed;

/**
 * A non-player character in a scene.
 */
public class Npc {
	/** Where it stands: x and z in 128 units per tile within its scene, and its level. */
	int x;
	int z;
	int plane;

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
