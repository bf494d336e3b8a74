package unnamed;

/**
 * A name as user lists hold it (name, null once released); also the name that definition and
 * user-list code reach shared helpers through: compareValues orders the sort values of list entries.
 */
public class Definition {
	/** The name held; null once released. */
	String name;
	/** The name cleaned (FriendManager.cleanName): what names compare by; null when not valid. */
	final String cleaned;

	/**
	 * A name as a user list holds it; the name is kept as given, and compared by its cleaned form.
	 */
	Definition(String name, ResourceArchive parser) {
		this.name = name;
		// Cleaned once, here; equals and hashCode go by this, not by name.
		this.cleaned = FriendManager.cleanName(name, parser, -1000000000);
	}

	/** A name cleaned without a parser (the clan channel's members). */
	Definition(String name) {
		this(name, null);
	}

	/** True when the name cleans to a valid one. */
	boolean isValid(int guard) {
		return this.cleaned != null;
	}

	boolean isReady(int guard) {
		return this.cleaned != null;
	}

	@Override
	public boolean equals(Object other) {
		// Equal only when both clean to the same string, so a name that fails to clean equals no
		// Definition.
		return other instanceof Definition && this.cleaned != null && this.cleaned.equals(((Definition) other).cleaned);
	}

	@Override
	public int hashCode() {
		// Kept in step with equals: the same cleaned form gives the same hash.
		return this.cleaned == null ? 0 : this.cleaned.hashCode();
	}

	@Override
	public String toString() {
		// The name as given, which is null after release.
		return this.name;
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
		// Only the shown name goes; cleaned stays, so equality and hashing do not change.
		this.name = null;
	}

	/**
	 * Orders two sort values: negative, zero or positive as first is below, equal to or above
	 * second.
	 */
	static int compareValues(int first, int second, int guard) {
		return Integer.compare(first, second);
	}

	/** The name held. */
	String resolveName() {
		return this.name;
	}
}
