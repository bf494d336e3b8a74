package unnamed;

/**
 * A set of 112 flags by code, and a list of int values: the first count entries of values.
 */
public class FlagChecker {
	/** One flag per code 0 to 111. */
	boolean[] flags = new boolean[112];

	/** The listed values; only the first count entries are in use. */
	int[] values = new int[112];

	/**
	 * How many entries of values are in use, read as count * 422327897 (a writer stores
	 * v * -1228426775).
	 */
	int count;

	/**
	 * Checks that count lies within values; an IllegalStateException otherwise.
	 */
	void validate() {
		// Decoded before the check; both 0 and values.length are allowed.
		int used = 422327897 * this.count;
		if (used < 0 || used > this.values.length) {
			throw new IllegalStateException();
		}
	}

	/** Whether flag index (a held key's) is set. */
	static boolean isSet(FlagChecker checker, int index, int guard) {
		// index must be 0 to 111, or ArrayIndexOutOfBoundsException is thrown.
		return checker.flags[index];
	}

	/**
	 * Whether the actor (a player or an NPC of the view the world entity stands in; null for one
	 * that is not in it) stands on the ground the world entity covers where it is drawn (its base
	 * and orientation, CacheKey.step): its footprint turned about its centre
	 * (PooledVertex.setFromHull).
	 */
	static boolean check(CacheKey key, Entity actor, int guard) {
		if (actor == null) {
			return false;
		}
		RotatedHullBounds footprint = key.scene.size(guard);
		PooledVertex ground = PooledVertex.obtain();
		// The footprint is turned about its centre, which is the base plus half of each extent.
		ground.setFromHull(footprint, key.baseX + footprint.halfWidth * 1905552099, key.baseY + footprint.halfHeight * 455672321,
				key.orientation, guard);
		int x = actor.localX * -1547553299;
		int y = actor.localY * -1272026483;
		// The actor counts as a box one unit wide at its position.
		boolean inside = InterfaceActions.matchesRouteBounds(ground, x, y, x + 1, y + 1, guard);
		// Released only after the result has been saved, and before returning.
		ground.release();
		return inside;
	}
}
