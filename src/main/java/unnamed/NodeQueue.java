package unnamed;

/**
 * Objects kept by a long key (OverlayRenderer's sprites, GroupCache's loads and frees);
 * shutdownPool empties one.
 */
public class NodeQueue {
	final java.util.HashMap<Long, Object> entries = new java.util.HashMap<>();

	static void shutdownPool(NodeQueue queue, byte guard) {
		queue.entries.clear();
	}
}
