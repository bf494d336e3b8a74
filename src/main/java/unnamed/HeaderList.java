package unnamed;

/**
 * The headers of a request (LookupTable.headers), by name in the order they were set.
 */
public class HeaderList {
	final java.util.LinkedHashMap<String, String> values = new java.util.LinkedHashMap<>();

	/**
	 * A name that is not set is ignored.
	 */
	void removeHeader(String name, int guard) {
		this.values.remove(name);
	}

	/** Content-Type becomes the name of type. */
	void setContentType(NamedEntry type, byte guard) {
		// Setting it again keeps the header's first place in the order.
		this.values.put("Content-Type", type.name);
	}
}
