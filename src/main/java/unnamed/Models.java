package unnamed;

/**
 * The Models that CurveTrack, NpcDefinition, PixelBuffer and SizedKey name.
 */
public class Models {
}
