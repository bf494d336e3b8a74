package unnamed;

/**
 * The NodeQueue that ClientShutdown, GroupCache and OverlayRenderer name.
 */
public class NodeQueue {
}
