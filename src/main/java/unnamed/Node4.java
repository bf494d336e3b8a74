package unnamed;

/**
 * An entry of a user list, ordered by its sort key (RecordComparator2): the name it is for
 * (handler) and the name it had before (previousName, may be invalid).
 */
public class Node4 extends Record {
	/** The name the entry is for. */
	Definition handler;
	Definition previousName;

	int getSortKey(byte guard) {
		return this.sortKey;
	}

	public String getName() {
		// handler must be set before this is called.
		return this.handler.name;
	}

	public String getPrevName() {
		// With no previous name this returns null, not an empty string.
		return this.previousName == null ? null : this.previousName.name;
	}
	/** The mode script texts are resolved in (Camera.resolveText): always TEXT_PLAIN here. */
	static int textMode(int guard) {
		return Camera.TEXT_PLAIN;
	}
}
