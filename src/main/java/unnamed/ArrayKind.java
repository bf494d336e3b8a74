package unnamed;

/**
 * The base types of script values, which are also the element kinds of an IntArrayList (INT,
 * LONG, OBJECT); also converts scene positions to world positions.
 */
public class ArrayKind {
	/** The element kinds of an IntArrayList: int, long, or any other object. */
	static final ArrayKind INT = new ArrayKind(2);
	static final ArrayKind LONG = new ArrayKind(3);
	static final ArrayKind OBJECT = new ArrayKind(4);
	/** The base types FriendManager.getBaseType names by a type id's bits 16-17: 0 int, 1 long, 2 string, 3 a fourth kind. */
	static final ArrayKind PRIMARY = INT;
	static final ArrayKind SECONDARY = LONG;
	static final ArrayKind TERTIARY = OBJECT;
	static final ArrayKind QUATERNARY = new ArrayKind(5);

	/**
	 * The base type's id, read as typeId * -900901303: 2 int, 3 long, 4 string (object), the cases
	 * RecordTable decodes.
	 */
	final int typeId;

	ArrayKind(int typeId) {
		this.typeId = typeId * 935492601;
	}

	/**
	 * Reads a value of this base type from buffer: an int (four bytes), a long (eight) or a text
	 * ended by a 0 byte.
	 */
	Object decode(ByteBuffer buffer, int guard) {
		if (this == LONG) {
			// Eight bytes, read by readLongBe.
			return buffer.readLongBe(0);
		}
		// Every kind other than LONG and OBJECT, QUATERNARY included, reads an int.
		return this == OBJECT ? buffer.readString(0) : (Object) buffer.readInt((byte) 0);
	}

	/**
	 * A position in scene (128 units per tile) as a world position: the scene's region base added.
	 * A world entity's sub-scene is first placed where the entity stands in the current scene,
	 * turned by its orientation about its centre (CacheKey.positionAt), as SceneView.drawWorldEntity
	 * draws it.
	 */
	static Vector3 toWorldPosition(Scene scene, int x, int z, byte guard) {
		Scene parent = Constants.currentScene;
		if (parent != null && scene != parent) {
			// The first entity whose sub-scene is scene wins.
			for (CacheKey entity : parent.table.values()) {
				if (entity.scene == scene) {
					Vector3 point = entity.positionAt(x, z, guard);
					// Shifting by 7 gives 128 units per tile. A region base of 3200 adds 409600.
					Vector3 world = new Vector3(point.x + (parent.regionBaseX << 7), 0.0F, point.z + (parent.regionBaseY << 7));
					// point is released once its coordinates are copied and must not be used
					// after.
					point.release();
					return world;
				}
			}
		}
		// The current scene itself, or a scene no entity holds, uses its own region base.
		return new Vector3(x + (scene.regionBaseX << 7), 0.0F, z + (scene.regionBaseY << 7));
	}
}
