package unnamed;

/**
 * Tile grid queried by x and y. Listeners can be added, removed and notified, and state is read
 * from and written to a ByteBuffer.
 */
public interface TileMap {

	int[] getTileFlags(int x, int y, int level, byte dummy);

	boolean isMarked(int x, int y, byte dummy);

	boolean isRegionVisible(int x, int y, int x2, int y2);

	boolean isTileSolid(int x, int y, int level);

	boolean hasTile(int x, int y);

	Coordinate getTileRef(int x, int y, int dummy);

	void fillBuffer(ByteBuffer buffer, int index);

	void addListener(CacheManager listener);

	void removeListener(CacheManager listener);

	boolean isTileLit(int x, int y, int dummy);

	void notifyListener(CacheManager listener, int dummy);

	boolean isTileEmpty(int x, int y);

	void writeBuffer(ByteBuffer buffer);

	int[] getTileIds(int x, int y, int dummy);

	Coordinate getTileAt(int x, int y);

	Coordinate getTileBelow(int x, int y);

	Coordinate getTileAbove(int x, int y);

}
