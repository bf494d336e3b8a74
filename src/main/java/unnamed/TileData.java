package unnamed;

/**
 * The TileData that AbstractMapIcon, MapRegion, MapRegionRenderer and RegionData name.
 */
public abstract class TileData {
}
