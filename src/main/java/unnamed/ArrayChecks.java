package unnamed;

/**
 * The ArrayChecks that Logger, MapRegionRenderer, ModelBuffer and SizedKey name.
 */
public class ArrayChecks {
}
