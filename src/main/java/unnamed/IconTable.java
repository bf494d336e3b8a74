package unnamed;

/**
 * The IconTable that BoundsSync, OverlayRenderer and Tier name.
 */
public class IconTable {
}
