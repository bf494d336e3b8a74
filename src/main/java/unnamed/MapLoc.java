package unnamed;

/**
 * An object on a world map tile (a loc as the map data holds it): its loc id, its type (wall, scenery and so on) and rotation.
 */
public class MapLoc {

	int id;
	int type;
	int rotation;

	MapLoc(int id, int type, int rotation) {
		// Each field is kept in a multiplied form.
		this.id = id * 873874881;
		this.type = type * 176806705;
		this.rotation = rotation * -266101677;
	}
}
