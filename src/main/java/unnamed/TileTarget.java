package unnamed;

/**
 * A route's destination of one tile, (baseX, baseY) in scene tiles: reached on that tile.
 */
public class TileTarget extends RegionHelper {
	TileTarget(int x, int y) {
		this.baseX = x;
		this.baseY = y;
	}

	@Override
	protected boolean isBlockedAt(int x, int y, int plane, FlagGrid map) {
		// Only the target tile itself counts as reached; its neighbours do not.
		return x == this.baseX && y == this.baseY;
	}

	@Override
	protected boolean isBlockedAtChecked(int x, int y, int plane, FlagGrid map, byte mode) {
		// The checked and simple forms give the same answer for a one-tile target.
		return this.isBlockedAt(x, y, plane, map);
	}

	@Override
	protected boolean isBlockedAtSimple(int x, int y, int plane, FlagGrid map) {
		return this.isBlockedAt(x, y, plane, map);
	}
}
