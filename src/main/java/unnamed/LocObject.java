package unnamed;

/**
 * An object on a world map tile: its loc id, its type (wall, scenery and so on) and rotation.
 */
public class LocObject {

	int id;
	int type;
	int rotation;

	LocObject(int id, int type, int rotation) {
		this.id = id * 873874881;
		this.type = type * 176806705;
		this.rotation = rotation * -266101677;
	}
}
