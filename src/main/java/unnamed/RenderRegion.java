package unnamed;

/**
 * The RenderRegion that MapRegionRenderer names.
 */
public class RenderRegion {
}
