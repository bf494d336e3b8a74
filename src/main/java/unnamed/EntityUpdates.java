/*
 * Runs one pass over the queued projectiles. Each entity is either removed, advanced and added to
 * the collision map, or left for a later pass, depending on how the scaled client.cycle compares
 * with two values taken from the entity.
 */
package unnamed;

public class EntityUpdates {

	static final int KIND_THREE = 3;
	public static final int KIND_TWO = 2;
	public static final int KIND_TWELVE = 12;
	public static final int KIND_FOUR = 4;
	public static final int KIND_FOURTEEN = 14;

	static final void updateEntities(short guard) {
		try {
			for (MovingEntity entity = (MovingEntity) client.projectiles.head(); null != entity; entity = (MovingEntity) LinkedQueue.next(client.projectiles)) {
				if (guard == 209) {
					throw new IllegalStateException();
				}
				// Example with cycle 100: an entity whose getMoveId is 90 is removed. One with
				// getMoveId 120 and getPackedX 95 is advanced by frameDelta and added to the map.
				// One with getPackedX 110 is skipped this pass.
				if (1612595797 * client.cycle > entity.getMoveId((short) 1088)) {
					if (guard == 209) {
						throw new IllegalStateException();
					}
					entity.removeAndNotify();
				} else if (1612595797 * client.cycle >= MovingEntity.getPackedX(entity, (byte) 0)) {
					if (guard == 209) {
						throw new IllegalStateException();
					}
					entity.advanceMovement(client.worldView, 1612595797 * client.cycle, -322689719 * client.frameDelta, (byte) -48);
					CollisionMap.addEntity(AbstractEntry.sharedCache.world, entity.getScaledX((byte) 4), entity.getPosXInt(-2100060870), entity.getPosZInt((byte) 42), entity.getPosYInt((byte) 8), 60, entity, entity.getHeading((byte) -43), -1L, false);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ih.cn(" + ')');
		}
	}

	/**
	 * Always throws Error, so the class is used only through its static method.
	 */
	EntityUpdates() throws Throwable {
		throw new Error();
	}
}
