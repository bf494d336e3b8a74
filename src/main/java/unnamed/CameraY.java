package unnamed;

/**
 * The CameraY that LazyHolder names.
 */
public class CameraY {
}
