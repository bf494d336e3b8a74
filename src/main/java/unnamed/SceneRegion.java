package unnamed;

/**
 * A map region to load into a scene: its base tile and its level, and the regions it is built
 * from (regions.regionIds); when instanced, regions.tiles gives the source chunk of each of its
 * 13 by 13 chunks, else the scene is the plain map from the base tile.
 */
public class SceneRegion {
	int baseX;
	int baseY;
	int level;
	RegionMap regions;
	/**
	 * When false, regions.tiles is not used and the base tile alone decides the map.
	 */
	boolean instanced;
}
