package unnamed;

/**
 * The ScriptContext that BufferedOutput, CurveTrack, HashedNameEntry, MapRegion and others name.
 */
public class ScriptContext {
}
