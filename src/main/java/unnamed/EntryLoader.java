package unnamed;

/**
 * The EntryLoader that CurveTrack and ModelLoader2 name.
 */
public class EntryLoader {
}
