package unnamed;

/**
 * The CurveSegment that CurveTrack, MapRegion and SplineMath name.
 */
public class CurveSegment {
}
