package unnamed;

/**
 * Something that stands turned in the world (CollisionUtil.computeBounds takes its footprint
 * around it): its orientation (2048 to a turn) and its position in world units.
 */
public class OrientedEntity {
	/**
	 * 2048 is a full turn, so 512 is a quarter turn and 1024 a half.
	 */
	int orientation;
	int x;
	int y;

	int getOrientation(int guard) {
		return orientation;
	}

	int getX(int guard) {
		return x;
	}

	static int getY(OrientedEntity entity, int guard) {
		return entity.y;
	}
}
