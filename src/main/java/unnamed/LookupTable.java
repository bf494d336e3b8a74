package unnamed;

/**
 * Holds the entry it currently hands out, and (lookup) the animation definitions by id.
 */
public class LookupTable {

	/**
	 * The entry this table currently hands out (CacheNode.getWidget).
	 */
	ColorTags entry;

	/** The request's headers and body; once sent is set they no longer change (VectorCodebook.setBody). */
	HeaderList headers = new HeaderList();
	StreamSource body;
	boolean sent;

	/** The animation definitions by id; one not yet decoded is blank. */
	static final java.util.HashMap<Integer, Cache> definitions = new java.util.HashMap<>();

	static Cache lookup(int id, int guard) {
		return definitions.computeIfAbsent(id, key -> new Cache());
	}
}
