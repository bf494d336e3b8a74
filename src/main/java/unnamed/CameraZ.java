package unnamed;

/**
 * The CameraZ that LazyHolder names.
 */
public class CameraZ {
}
