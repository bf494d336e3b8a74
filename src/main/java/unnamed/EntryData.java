package unnamed;

/**
 * The EntryData that AnimationSet, ClientShutdown, ClientStateAccessor, CurveTrack and others name.
 */
public class EntryData {
}
