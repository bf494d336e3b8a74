package unnamed;

/**
 * The ModelArchive that MapRegionRenderer, ModelLoader2, OverlayRenderer, Priority and others name.
 */
public class ModelArchive {
}
