package unnamed;

/**
 * The CameraX that LazyHolder names.
 */
public class CameraX {
}
