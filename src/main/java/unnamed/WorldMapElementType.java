package unnamed;

/**
 * The kinds of section in a world map area, by the type byte before each section's bytes: 0 one
 * region (ArchiveCheck), 1 a block of regions (Handle), 2 one chunk (WorldMapIconElement), 3 a
 * block of chunks (PrefixTableSource).
 */
public class WorldMapElementType implements ValueReader {

	static final WorldMapElementType REGION = new WorldMapElementType(0);
	static final WorldMapElementType REGIONS = new WorldMapElementType(1);
	static final WorldMapElementType CHUNK = new WorldMapElementType(2);
	static final WorldMapElementType CHUNKS = new WorldMapElementType(3);

	/** Read as id * 408829253. */
	final int id;

	WorldMapElementType(int id) {
		// Kept as id * 1701367181; readValue gives back the id, 0 to 3.
		this.id = id * 1701367181;
	}

	/**
	 * A new array on each call, in id order, so entry n has id n.
	 */
	static WorldMapElementType[] byId(int guard) {
		return new WorldMapElementType[] {REGION, REGIONS, CHUNK, CHUNKS};
	}

	@Override
	public int readValue(byte check) {
		return id * 408829253;
	}

	@Override
	public int getMinValue() {
		return 0;
	}

	@Override
	public int getMaxValue() {
		return 3;
	}

	@Override
	public int getCount() {
		return 4;
	}
}
