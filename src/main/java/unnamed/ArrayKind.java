package unnamed;

/**
 * Converts scene positions to world positions.
 */
public class ArrayKind {
	/** A position in scene (128 units per tile) as a world position: the scene's region base added. */
	static Vector3 toWorldPosition(Scene scene, int x, int z, byte guard) {
		return new Vector3(x + (scene.regionBaseX << 7), 0.0F, z + (scene.regionBaseY << 7));
	}
}
