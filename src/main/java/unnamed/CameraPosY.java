package unnamed;

/**
 * The CameraPosY that AbstractMapIcon, CollisionUtil, InterfaceActions, OverlayRenderer and others name.
 */
public class CameraPosY {
}
