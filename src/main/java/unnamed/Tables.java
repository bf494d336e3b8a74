package unnamed;

/**
 * The open disk cache's index files, one per archive id, each beside Settings2.dataFile; and the
 * table entries decoded so far, which resetAll drops.
 */
public class Tables {
	/**
	 * Indexed by archive id; null until assigned.
	 */
	static BufferedFile[] indexFiles;
	/** The table entries decoded so far, by id. */
	static LruCache entries = new LruCache(64);

	/**
	 * Only the decoded entries are dropped; indexFiles is left as it is.
	 */
	static void resetAll(int guard) {
		LruCache.clear(entries);
	}
	/**
	 * The index-th of the children made under widget at run time in group (script op 217), in slot
	 * order; null when it has fewer.
	 */
	static Widget2 resolve(int index, Widget2 group, Widget2 widget, byte guard) {
		if (group.children == null) {
			return null;
		}
		for (Widget2 child : group.children) {
			// Only children whose parentFile matches the widget's childKey, both read through
			// their multipliers, count; index counts down past them, so 0 picks the first match.
			if (child != null && child.parentFile * 653784551 == widget.childKey * 63131743 && index-- == 0) {
				return child;
			}
		}
		return null;
	}
}
