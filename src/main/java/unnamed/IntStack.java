package unnamed;

/**
 * The IntStack that CurveTrack, HashedNameEntry, MapRegion, MovingEntity and others name.
 */
public class IntStack {
}
