package unnamed;

/**
 * The types of public chat message by id (MapCoords, looked up with DefinitionLoader.forId).
 */
public class PrefixTableSource {
	/** The types known, in id order; the first, 0, is plain chat with no icon. */
	static final MapCoords[] types = {new MapCoords(0)};

	static MapCoords[] getValues(byte guard) {
		return types;
	}
}
