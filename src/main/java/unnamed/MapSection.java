package unnamed;

/**
 * A section of a world map area: a block of game tiles on some planes (the source) and the place
 * on the map where they are drawn (the destination, the same size). The kinds (ArchiveCheck: one
 * region, Handle: a block of regions, WorldMapIconElement: one 8x8 chunk, PrefixTableSource: a
 * block of chunks within a region) differ only in what fillBuffer reads. Tile ranges are
 * inclusive.
 */
public abstract class MapSection implements TileMap {

	int minPlane;
	int planeCount;
	int sourceMinX;
	int sourceMinY;
	int sourceMaxX;
	int sourceMaxY;
	int mapMinX;
	int mapMinY;

	/**
	 * Sets the source block and its place on the map from region or chunk numbers: units tiles to
	 * a step (64 or 8).
	 */
	void setBlock(int minPlane, int planeCount, int sourceX, int sourceY, int width, int height, int mapX, int mapY) {
		this.minPlane = minPlane;
		this.planeCount = planeCount;
		this.sourceMinX = sourceX;
		this.sourceMinY = sourceY;
		// Inclusive: a width of 64 from x 3200 ends at 3263.
		this.sourceMaxX = sourceX + width - 1;
		this.sourceMaxY = sourceY + height - 1;
		this.mapMinX = mapX;
		this.mapMinY = mapY;
	}

	int mapMaxX() {
		// The destination has the source's size.
		return mapMinX + sourceMaxX - sourceMinX;
	}

	int mapMaxY() {
		return mapMinY + sourceMaxY - sourceMinY;
	}

	/** Whether game tile x, y on plane lies in the source. */
	@Override
	public boolean isRegionVisible(int plane, int x, int y, int guard) {
		// Planes minPlane to minPlane + planeCount - 1.
		return plane >= minPlane && plane < minPlane + planeCount && x >= sourceMinX && x <= sourceMaxX && y >= sourceMinY && y <= sourceMaxY;
	}

	/** Whether map tile x, y lies in the destination. */
	@Override
	public boolean isMarked(int x, int y, byte guard) {
		return x >= mapMinX && x <= mapMaxX() && y >= mapMinY && y <= mapMaxY();
	}

	/** The map tile {x, y} that game tile x, y is drawn at; null when it is not in the source. */
	@Override
	public int[] getTileFlags(int plane, int x, int y, byte guard) {
		if (!isRegionVisible(plane, x, y, 0)) {
			return null;
		}
		// Source tile 3205 with sourceMinX 3200 and mapMinX 1000 draws at map x 1005.
		return new int[] {x - sourceMinX + mapMinX, y - sourceMinY + mapMinY};
	}

	/** The game tile (on the lowest plane) that map tile x, y shows; null when it is not in the destination. */
	@Override
	public Coordinate getTileRef(int x, int y, int guard) {
		if (!isMarked(x, y, (byte) 0)) {
			return null;
		}
		// Always on minPlane, whichever plane the section covers.
		return new Coordinate(minPlane, x - mapMinX + sourceMinX, y - mapMinY + sourceMinY);
	}

	/** Widens the area's bounds (in map regions) to take in this section's destination. */
	@Override
	public void notifyListener(CacheManager bounds, int guard) {
		// Each bound is read back from its stored form, widened, and stored again; >> 6 turns
		// tiles into 64-tile regions, so x 3200 is region 50.
		bounds.seed = Math.min(bounds.seed * -1293823145, mapMinX >> 6) * 960022631;
		bounds.offsetX = Math.max(bounds.offsetX * 1597382741, mapMaxX() >> 6) * -1982472963;
		bounds.offsetY = Math.min(bounds.offsetY * 1546846349, mapMinY >> 6) * -1599159739;
		bounds.offsetZ = Math.max(bounds.offsetZ * 252768043, mapMaxY() >> 6) * -466987133;
	}

	@Override
	public void addListener(CacheManager listener) {
		notifyListener(listener, 0);
	}

	@Override
	public void removeListener(CacheManager listener) {
	}

	@Override
	public boolean isTileSolid(int x, int y, int level) {
		return isRegionVisible(level, x, y, 0);
	}

	@Override
	public boolean hasTile(int x, int y) {
		return isMarked(x, y, (byte) 0);
	}

	@Override
	public boolean isTileLit(int x, int y, int guard) {
		return isMarked(x, y, (byte) 0);
	}

	@Override
	public boolean isTileEmpty(int x, int y) {
		return !isMarked(x, y, (byte) 0);
	}

	@Override
	public int[] getTileIds(int x, int y, int guard) {
		// Always maps from the lowest plane.
		return getTileFlags(minPlane, x, y, (byte) 0);
	}

	@Override
	public Coordinate getTileAt(int x, int y) {
		return getTileRef(x, y, 0);
	}

	@Override
	public Coordinate getTileBelow(int x, int y) {
		return getTileRef(x, y, 0);
	}

	@Override
	public Coordinate getTileAbove(int x, int y) {
		return getTileRef(x, y, 0);
	}

	/** Sections are only read, never written back. */
	@Override
	public void writeBuffer(ByteBuffer buffer) {
	}

	static int readByte(ByteBuffer buffer) {
		return ByteBuffer.readUByteStatic2(buffer, -346779531);
	}

	static int readShort(ByteBuffer buffer) {
		return ByteBuffer.readUShortStaticC(buffer, -1091999984);
	}
}
