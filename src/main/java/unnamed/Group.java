package unnamed;

/**
 * A size group of world-map labels (DefinitionLoader.owner), each drawn with its own font from
 * MapRegionRenderer.fonts. A group's labels show from its least zoom (pixels per tile) upward; a
 * group that sets none shows at every zoom.
 */
public class Group {
	/** The label sizes of map elements (MapElement.priority): 0 small, 1 medium, 2 large. */
	static final Group SMALL = new Group(4.0F);
	/**
	 * DEFAULT and LARGE set no least zoom (0), so their labels show at every zoom.
	 */
	static final Group DEFAULT = new Group(0.0F);
	static final Group LARGE = new Group(0.0F);

	/** The least zoom, in pixels per tile, at which the group's labels show. */
	float minZoom;

	Group(float minZoom) {
		this.minZoom = minZoom;
	}

	/** The group of a text size, or null for a size with none. */
	static Group forSize(int size, byte guard) {
		// Sizes other than 0, 1 or 2 give null, which callers must check before isVisible.
		return size == 0 ? SMALL : size == 1 ? DEFAULT : size == 2 ? LARGE : null;
	}

	/**
	 * True when the group's labels show at zoom (pixels per tile).
	 */
	boolean isVisible(float zoom, int guard) {
		return zoom >= this.minZoom;
	}
}
