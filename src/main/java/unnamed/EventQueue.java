package unnamed;

/**
 * The EventQueue that CurveTrack, ScaleSetting, SectorStore and WidgetLookup name.
 */
public class EventQueue {
}
