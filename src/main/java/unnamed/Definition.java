package unnamed;

/**
 * A name as user lists hold it (name, null once released); also the name that definition and
 * user-list code reach shared helpers through: compareValues orders the sort values of list entries.
 */
public class Definition {
	/** The name held; null once released. */
	String name;

	/** The name (BoundsMath.nameOrDefault). */
	String resolveName() {
		return this.name;
	}

	/**
	 * A name as a user list holds it; the name is kept as given.
	 */
	Definition(String name, ResourceArchive parser) {
		this.name = name;
	}

	/**
	 * The name held, as a label.
	 */
	String getLabel(int guard) {
		return this.name;
	}

	/** The name held. */
	String getName() {
		return this.name;
	}

	/**
	 * Drops the name held.
	 */
	void release() {
		this.name = null;
	}

	/**
	 * Orders two sort values: negative, zero or positive as first is below, equal to or above
	 * second.
	 */
	static int compareValues(int first, int second, int guard) {
		return Integer.compare(first, second);
	}
}
