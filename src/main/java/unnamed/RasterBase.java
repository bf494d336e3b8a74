package unnamed;

/**
 * The RasterBase that AnimationSet, MapRegionRenderer, ModelRenderer, OverlayRenderer and others name.
 */
public class RasterBase {
}
