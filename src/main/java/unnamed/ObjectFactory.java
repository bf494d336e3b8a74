package unnamed;

/**
 * The ObjectFactory that CurveTrack names.
 */
public class ObjectFactory {
}
