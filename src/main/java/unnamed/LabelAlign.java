package unnamed;

/**
 * How a world-map element's icon lies across its point (MapElement.anchorType): id 0, 1 (centred)
 * or 2, read as id * 1700578181 (AbstractMapIcon's hit test and MapRegionRenderer's draw offsets
 * place the icon by it). An element is centred until its definition says otherwise.
 */
public class LabelAlign implements ValueReader {
	static final LabelAlign START = new LabelAlign(0);
	static final LabelAlign CENTRE = new LabelAlign(1);
	static final LabelAlign END = new LabelAlign(2);
	/** The alignment of an element whose definition sets none. */
	static final LabelAlign DEFAULT = CENTRE;

	final int id;

	LabelAlign(int id) {
		// The id is kept multiplied; the reader methods undo it with 1700578181.
		this.id = id * -943669939;
	}

	/**
	 * Every alignment, for lookup by id.
	 */
	static LabelAlign[] values() {
		// A new array is made on each call, so a caller may change it without affecting others.
		return new LabelAlign[] {START, CENTRE, END};
	}

	@Override
	public int getMinValue() {
		return this.id * 1700578181;
	}

	@Override
	public int getMaxValue() {
		return this.id * 1700578181;
	}

	@Override
	public int getCount() {
		return this.id * 1700578181;
	}

	@Override
	public int readValue(byte check) {
		return this.id * 1700578181;
	}
}
