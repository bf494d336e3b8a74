package unnamed;

/**
 * The LocationConstants that ActionMenuHandler, CurveTrack and MapRegionRenderer name.
 */
public class LocationConstants {
}
