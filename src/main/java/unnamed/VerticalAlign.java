package unnamed;

/**
 * How a world-map element's icon lies along the vertical through its point (MapElement.layerType):
 * id 0 (centred), 1 or 2, read as id * -1205275063 (AbstractMapIcon's hit test and
 * MapRegionRenderer's draw offsets place the icon by it). An element is centred until its
 * definition says otherwise.
 */
public class VerticalAlign implements ValueReader {
	/**
	 * Shared instances; there is one per alignment id.
	 */
	static final VerticalAlign FIRST = new VerticalAlign(0);
	static final VerticalAlign SECOND = new VerticalAlign(1);
	static final VerticalAlign THIRD = new VerticalAlign(2);

	final int id;

	VerticalAlign(int id) {
		this.id = id * 1236851705;
	}

	@Override
	public int getMinValue() {
		// All four ValueReader methods return the same id, so the minimum, the maximum, the count
		// and the value all agree for an alignment.
		return this.id * -1205275063;
	}

	@Override
	public int getMaxValue() {
		return this.id * -1205275063;
	}

	@Override
	public int getCount() {
		return this.id * -1205275063;
	}

	@Override
	public int readValue(byte check) {
		return this.id * -1205275063;
	}
}
