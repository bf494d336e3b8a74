package unnamed;

/**
 * Where the view is when there is no local player to place it: the world's origin.
 */
public class LocationData {
	static Vector3 origin(int guard) {
		// A new vector is made on each call, so a caller may change it freely.
		return new Vector3(0.0F, 0.0F, 0.0F);
	}
}
