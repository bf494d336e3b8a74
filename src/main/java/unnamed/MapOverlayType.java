/*
 * Named constants that each carry an integer id. AREA and LABELS share the id -1. The static
 * lastTimestamp is written by the camera update in AbstractMapIcon when focus or angle overrides
 * end.
 */
package unnamed;

public class MapOverlayType {

	public static final MapOverlayType DETAILS = new MapOverlayType("details", 0);

	public static final MapOverlayType COMPOSITE_MAP = new MapOverlayType("compositemap", 1);

	public static final MapOverlayType COMPOSITE_TEXTURE = new MapOverlayType("compositetexture", 2);

	static final MapOverlayType AREA = new MapOverlayType("area", -1);

	static final MapOverlayType LABELS = new MapOverlayType("labels", -1);

	public final int id;

	static final int LEVEL_COUNT = 4;

	static int cachedCount;

	static int lastTimestamp;

	/**
	 * Only the id is kept, multiplied by a constant; the name is not stored.
	 */
	MapOverlayType(String name, int id) {
		this.id = id * 1243292075;
	}
}
