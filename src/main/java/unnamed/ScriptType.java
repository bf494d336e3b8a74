package unnamed;

/**
 * The ScriptType that CurveTrack, FlagGrid and RegionMap name.
 */
public class ScriptType {
}
