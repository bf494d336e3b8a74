package unnamed;

/**
 * Holds the entry it currently hands out.
 */
public class LookupTable {

	/**
	 * The entry this table currently hands out (CacheNode.getWidget).
	 */
	ColorTags entry;
}
