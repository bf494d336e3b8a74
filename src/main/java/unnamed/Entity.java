package unnamed;

/**
 * An actor in the world. Where it turns to is settled each cycle (InputUtil.handleMenuAction)
 * from, in this order: an orientation given with its interaction, a tile rectangle to face, the
 * entity it interacts with (a loc, an NPC or a player), and a queue of orientations.
 * selectedIndex is the orientation it turns to, read as 677773095 * selectedIndex.
 */
public class Entity {
	EntitySize dimensions;
	int selectedIndex;
	/** A copy of selectedIndex taken while holdCount (read as -909895021 * holdCount) is positive. */
	int lastSelected;
	int holdCount;

	/** An orientation given with the interaction (-1 for none), once ready; whether it is instant. */
	int interactOrientation = -1;
	boolean interactReady;
	boolean turnInstantly;

	/** A tile rectangle to face (faceX -1 for none), while faceTilePending. */
	boolean faceTilePending;
	int faceX = -1;
	int faceY;
	int faceWidth = 1;
	int faceHeight = 1;

	/** The entity it interacts with: its kind (null for none) and id; fallbackOrientation (-1 none). */
	LinkType interactType;
	int interactId = -1;
	int fallbackOrientation = -1;
	/** Set when the interaction should be dropped once its target is gone. */
	boolean pendingReset;

	/** Queued orientations; their number is read as -1798356091 * pendingCount. */
	final java.util.ArrayDeque<Integer> pendingOrientations = new java.util.ArrayDeque<>();
	int pendingCount;

	/** A counter the entity carries; Counter2.readCount reads its count. */
	Counter stats;

	boolean hasInteractA(int guard) {
		return interactOrientation != -1;
	}

	boolean hasInteractB(int guard) {
		return interactReady;
	}

	int getInteractId(int guard) {
		return interactOrientation;
	}

	boolean isFlagged(int guard) {
		return turnInstantly;
	}

	static void resetInteract(Entity entity, int guard) {
		entity.interactOrientation = -1;
		entity.interactReady = false;
	}

	static boolean isMenuReady(Entity entity, int guard) {
		return entity.faceTilePending;
	}

	static void setState(Entity entity, boolean pending, int guard) {
		entity.faceTilePending = pending;
	}

	boolean hasAltTarget(byte guard) {
		return faceX != -1;
	}

	int getTargetX(int guard) {
		return faceX;
	}

	int getTargetY(int guard) {
		return faceY;
	}

	int getTargetWidth(byte guard) {
		return faceWidth;
	}

	int getTargetHeight(byte guard) {
		return faceHeight;
	}

	boolean hasMenuTarget(int guard) {
		return interactType != null;
	}

	LinkType getMenuType(int guard) {
		return interactType;
	}

	int readMenuId(short guard) {
		return interactId;
	}

	int getMenuIndex(byte guard) {
		return fallbackOrientation;
	}

	void clearPending(byte guard) {
		interactType = null;
		interactId = -1;
	}

	boolean hasPending(byte guard) {
		return !pendingOrientations.isEmpty();
	}

	int takePending(int guard) {
		int orientation = pendingOrientations.removeFirst();
		pendingCount = pendingOrientations.size() * -2014692019;
		return orientation;
	}

	/** The text shown over the entity (null for none) and how long it stays (read as textCycle * 317527437). */
	String overheadText;
	int textCycle;

	/**
	 * The hitsplats the entity shows, each {type, amount, first cycle, last cycle, 1 if flagged}:
	 * shown from delay cycles after it arrives, for duration cycles.
	 */
	final java.util.ArrayList<int[]> hitsplats = new java.util.ArrayList<>();

	/** The data of the entity's last extra update block, as sent. */
	byte[] extraUpdate;

	/**
	 * Adds a hitsplat arriving now (client.cycle), first dropping those whose time is over.
	 */
	static void addHitsplat(Entity entity, int type, int amount, int delay, int duration, boolean flag, byte guard) {
		int now = client.cycle * 1612595797;
		entity.hitsplats.removeIf(hitsplat -> hitsplat[3] < now);
		entity.hitsplats.add(new int[] {type, amount, now + delay, now + delay + duration, flag ? 1 : 0});
	}

	/**
	 * Drops what the entity is turning to: its interaction and any orientations still queued.
	 */
	static void stopInteraction(Entity entity, int guard) {
		resetInteract(entity, guard);
		entity.clearPending((byte) 0);
		entity.pendingOrientations.clear();
		entity.pendingCount = 0;
	}

	/**
	 * Reads an extra update block of length bytes from buffer and keeps it (extraUpdate).
	 */
	static void readExtraUpdate(Entity entity, int length, BitBuffer buffer, byte guard) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = (byte) ByteBuffer.readUByteStatic2(buffer, -346779531);
		}
		entity.extraUpdate = data;
	}
}
