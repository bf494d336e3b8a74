package unnamed;

/**
 * A size group of world-map labels (DefinitionLoader.owner), each drawn with its own font from
 * MapRegionRenderer.fonts. A group's labels show from its least zoom (pixels per tile) upward; a
 * group that sets none shows at every zoom.
 */
public class Group {
	/** The least zoom, in pixels per tile, at which the group's labels show. */
	float minZoom;

	/**
	 * True when the group's labels show at zoom (pixels per tile).
	 */
	boolean isVisible(float zoom, int guard) {
		return zoom >= this.minZoom;
	}
}
