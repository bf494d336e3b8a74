package unnamed;

/**
 * A new end point queued for a projectile (MovingEntity.pendingMove), taken on at its next step:
 * the world tile x and y, the height level, the entity aimed at (0 for none, above 0 a player,
 * below 0 an NPC) and the offsets x, y and z from that point. id is the tile x; every value is
 * held already encoded as the projectile's state holds it, and an id reading -1 queues nothing.
 */
public class PendingMove {
	/**
	 * This holds the tile x. It reads -1 when no move is queued, so it needs a real value before
	 * the rest is taken on.
	 */
	int id;
	int stepSize;
	int damage;
	int queueIndex;
	int volume;
	int timerTicks;
	int gain;
}
