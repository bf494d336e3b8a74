package unnamed;

/**
 * The ClientState4 that Layout, MapElement, OverlayRenderer and VertexBatch name.
 */
public class ClientState4 {
}
