package unnamed;

/**
 * A world-map icon fixed at a tile, with the label drawn under it (null for none).
 */
public class MapIcon {
	/** The icon's label: its text, box size and size group. */
	DefinitionLoader label;

	/**
	 * The icon's label, or null when it has none.
	 */
	DefinitionLoader getSize(byte guard) {
		return this.label;
	}
}
