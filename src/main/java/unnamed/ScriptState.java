package unnamed;

/**
 * The ScriptState that CurveTrack, HashedNameEntry, Logger, MapRegion and others name.
 */
public class ScriptState {
}
