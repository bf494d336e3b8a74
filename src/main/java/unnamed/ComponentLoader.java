package unnamed;

/**
 * A group of curve states kept in Hash.table by id; getChild gives one of them by index.
 */
public class ComponentLoader extends LinkedEntry {
	/**
	 * Starts empty, never null, so getChild's bounds test is enough.
	 */
	CurveState[] children = new CurveState[0];

	/**
	 * The child at index, or null when the group is null or has no such child.
	 */
	static CurveState getChild(ComponentLoader loader, int index, int guard) {
		// A negative index or one past the end gives null.
		if (loader == null || index < 0 || index >= loader.children.length) {
			return null;
		}
		return loader.children[index];
	}
}
