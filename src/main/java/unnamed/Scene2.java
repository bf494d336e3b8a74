package unnamed;

/**
 * The Scene2 that BitReader, CacheManager, EventQueue2 and OverlayRenderer name.
 */
public class Scene2 {
}
