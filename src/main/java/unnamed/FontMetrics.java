package unnamed;

/**
 * The FontMetrics that OverlayRenderer, PlayerUpdater and TextDocument name.
 */
public class FontMetrics {
}
