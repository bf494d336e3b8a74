package unnamed;

/**
 * A world-map icon fixed at a tile: the map element it shows (elementId, read as
 * elementId * -1047464521) and the label drawn under it (null for none). Its box is the size of
 * the element's icon.
 */
public class MapIcon extends AbstractMapIcon {
	final int elementId;
	/** The icon's label: its text, box size and size group. */
	DefinitionLoader label;
	int iconWidth;
	int iconHeight;

	MapIcon(Coordinate anchor, Coordinate position, int elementId, DefinitionLoader label) {
		super(anchor, position);
		// Stored multiplied; getIconType multiplies by -1047464521 to read the id back.
		this.elementId = elementId * -251594745;
		this.label = label;
		// Looks up the argument, not the stored field; with no icon the box stays 0 by 0.
		Bitmap icon = MapElement.lookupById(elementId).getIconVariant(false, 0);
		if (icon != null) {
			// The icon's offsetX and offsetY are taken as its width and height.
			this.iconWidth = icon.offsetX;
			this.iconHeight = icon.offsetY;
		}
	}

	/**
	 * The icon's label, or null when it has none.
	 */
	@Override
	DefinitionLoader getSize(byte guard) {
		return this.label;
	}

	@Override
	DefinitionLoader getFrame() {
		return this.label;
	}

	@Override
	public int getIconType(byte guard) {
		return this.elementId * -1047464521;
	}

	@Override
	public int getPlane() {
		// Plane, flags and level all answer the element id.
		return getIconType((byte) 0);
	}

	@Override
	public int getFlags() {
		return getIconType((byte) 0);
	}

	@Override
	public int getLevel() {
		return getIconType((byte) 0);
	}

	@Override
	int getWidth(int guard) {
		return this.iconWidth;
	}

	@Override
	int getRotation() {
		return this.iconWidth;
	}

	@Override
	int getOffsetX() {
		return this.iconWidth;
	}

	@Override
	int getHeight(short guard) {
		return this.iconHeight;
	}

	@Override
	int getOffsetY() {
		return this.iconHeight;
	}

	@Override
	int getOffsetZ() {
		return this.iconHeight;
	}
}
