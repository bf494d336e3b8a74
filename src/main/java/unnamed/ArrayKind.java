package unnamed;

/**
 * The element kinds of an IntArrayList (INT, LONG, OBJECT); also converts scene positions to
 * world positions.
 */
public class ArrayKind {
	/** The element kinds of an IntArrayList: int, long, or any other object. */
	static final ArrayKind INT = new ArrayKind();
	static final ArrayKind LONG = new ArrayKind();
	static final ArrayKind OBJECT = new ArrayKind();

	/** A position in scene (128 units per tile) as a world position: the scene's region base added. */
	static Vector3 toWorldPosition(Scene scene, int x, int z, byte guard) {
		return new Vector3(x + (scene.regionBaseX << 7), 0.0F, z + (scene.regionBaseY << 7));
	}
}
