package unnamed;

/**
 * An actor in the world. Where it turns to is settled each cycle (InputUtil.handleMenuAction)
 * from, in this order: an orientation given with its interaction, a tile rectangle to face, the
 * entity it interacts with (a loc, an NPC or a player), and a queue of orientations.
 * selectedIndex is the orientation it turns to, read as 677773095 * selectedIndex. It is drawn
 * in the scene as a Renderable2, whose model height places what OverlayRenderer draws over it.
 */
public class Entity extends Renderable2 {
	/**
	 * Where it stands, in 128 units per tile (at the centre of its footprint): read as localX *
	 * -1547553299 and localY * -1272026483.
	 */
	int localX;
	int localY;

	/**
	 * Where it stands in scene: the scene's level, and its x and y in 128 units per tile.
	 */
	Coordinate locate(Scene scene, short guard) {
		// Uses the scene's level, not anything the entity keeps; x and y pass through in 128 units
		// per tile.
		return new Coordinate(scene.plane * -483624883, this.localX * -1547553299, this.localY * -1272026483);
	}
	/** The cycle in which its name is drawn over it, read as nameCycle * -741500243 (-1 for none). */
	int nameCycle = -962386213;
	/** Its health bars (EventQueue2), drawn over it in list order. */
	final NodeList healthBars = new NodeList();

	/**
	 * Whether it has what its model is built from, so that it and what is drawn over it can be
	 * drawn: an NPC its definition (NpcEntity), a player its appearance (Npc).
	 */
	boolean isReady(byte guard) {
		// This class always reports ready.
		return true;
	}

	EntitySize dimensions;
	int selectedIndex;
	/** A copy of selectedIndex taken while holdCount (read as -909895021 * holdCount) is positive. */
	int lastSelected;
	int holdCount;

	/** An orientation given with the interaction (-1 for none), once ready; whether it is instant. */
	int interactOrientation = -1;
	/**
	 * interactReady gates interactOrientation; resetInteract clears the two together.
	 */
	boolean interactReady;
	boolean turnInstantly;

	/** A tile rectangle to face (faceX -1 for none), while faceTilePending. */
	boolean faceTilePending;
	/**
	 * -1 in faceX means no rectangle; hasAltTarget tests only faceX. Width and height start at one
	 * tile.
	 */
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

	/**
	 * Gives interactOrientation (-1 for none), not interactId.
	 */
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

	/**
	 * Gives interactId.
	 */
	int readMenuId(short guard) {
		return interactId;
	}

	/**
	 * Gives fallbackOrientation.
	 */
	int getMenuIndex(byte guard) {
		return fallbackOrientation;
	}

	/**
	 * Clears only the target; fallbackOrientation and the queued orientations stay as they are.
	 */
	void clearPending(byte guard) {
		interactType = null;
		interactId = -1;
	}

	boolean hasPending(byte guard) {
		return !pendingOrientations.isEmpty();
	}

	/**
	 * Call only after hasPending; removeFirst on an empty queue throws NoSuchElementException.
	 */
	int takePending(int guard) {
		int orientation = pendingOrientations.removeFirst();
		// Stored in pendingCount's encoded form so that it keeps up with the queue's size after
		// each removal.
		pendingCount = pendingOrientations.size() * -2014692019;
		return orientation;
	}

	/** The text shown over the entity (null for none) and how long it stays (read as textCycle * 317527437). */
	String overheadText;
	int textCycle;
	/**
	 * How the overhead text is drawn: its colour style (read as textColor * 414414391), its effect
	 * (textEffect * 1831374229), a colour per character (null for none); textBlocked hides a
	 * player's text whatever the chat setting, textRestricted shows it only when all chat is shown.
	 */
	int textColor;
	int textEffect;
	int[] textColors;
	boolean textBlocked;
	boolean textRestricted;

	/** The id of the world view it is in, read as worldViewId * -1105444433. */
	int worldViewId;

	/** Its copy of its player's slot state (EntityManager.pathing); null until the first is applied. */
	SlotState slots;

	/**
	 * Takes a copy of state.
	 */
	void applySlots(SlotState state, int guard) {
		// Created only on the first call; later calls overwrite the same object.
		if (this.slots == null) {
			this.slots = new SlotState();
		}
		this.slots.copyFrom(state, -1335373406);
	}

	/**
	 * Tints player's model with color from startCycle to endCycle (-1, -1 for none).
	 */
	static void applyColors(Npc player, int startCycle, int endCycle, HslColor color, int guard) {
		player.tintStartCycle = startCycle;
		player.tintEndCycle = endCycle;
		HslColor.copy(player.tint, color);
	}

	/**
	 * The hitsplats the entity shows (OverlayRenderer draws them): each shown from delay cycles
	 * after it arrives, for duration cycles.
	 */
	final java.util.ArrayList<Hitmark> hitsplats = new java.util.ArrayList<>();

	/** The data of the entity's last extra update block, as sent. */
	byte[] extraUpdate;

	/** Its key in its view's table of NPCs or players, read as index * -1315528093. */
	int index;

	/**
	 * A move along a line, as the update packets give it: from (moveStartX, moveStartY) to
	 * (moveEndX, moveEndY) in tiles, between two cycles, facing moveDirection; read as moveStartX *
	 * -1606442429, moveStartY * 260232107, moveEndX * 801221335, moveEndY * -1067628647,
	 * moveStartCycle * -665535259, moveEndCycle * -1055069695 and moveDirection * 1768496529.
	 */
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int moveStartCycle;
	int moveEndCycle;
	int moveDirection;

	/** A value that moves between two bytes over a span of cycles (created on first use). */
	InterpolatedByte interpolator;

	/** The colour of its overhead text (-1 for the default). */
	int overheadColor = -1;

	/** The two ids of what it interacts with (-1 for none), and whether the interaction was sent with a reset. */
	int interactionPrimary = -1;
	int interactionSecondary = -1;
	boolean interactionReset;
	/** Timed effects (spot animations), each {id, value, start cycle, delay, duration}. */
	final java.util.ArrayList<int[]> timedEffects = new java.util.ArrayList<>();

	void setOverheadColor(int color) {
		this.overheadColor = color;
	}

	void setInteraction(int primary, int secondary, boolean reset, byte guard) {
		this.interactionPrimary = primary;
		this.interactionSecondary = secondary;
		this.interactionReset = reset;
	}

	void clearInteraction(int guard) {
		this.interactionPrimary = -1;
		this.interactionSecondary = -1;
		this.interactionReset = false;
	}

	void addTimedEffect(int id, int value, int cycle, int delay, int duration, int guard) {
		this.timedEffects.add(new int[] {id, value, cycle, delay, duration});
	}

	/**
	 * Health bar id (its look, Scene2.get) moves from startFill to endFill over duration cycles,
	 * starting delay cycles after cycle. A bar of that look is added, at the end of healthBars,
	 * when the entity has none.
	 */
	void updateHealthBar(int id, int cycle, int duration, int delay, int startFill, int endFill, int guard) {
		Scene2 look = Scene2.get(id);
		EventQueue2 bar = null;
		// Stops at the first match, and a bar is added only when nothing matched, so each look has
		// at most one bar.
		for (EventQueue2 each = (EventQueue2) this.healthBars.first(); each != null; each = (EventQueue2) LinkedListUtil.nextOf(this.healthBars)) {
			if (each.scene == look) {
				bar = each;
				break;
			}
		}
		// New bars go at the end, so bars are drawn in the order their looks first arrived.
		if (bar == null) {
			bar = new EventQueue2(look);
			this.healthBars.append(bar);
		}
		// The change starts at cycle + delay; e.g. cycle 100 and delay 5 start it at 105, and it
		// lasts duration cycles from there.
		bar.insert(cycle + delay, startFill, endFill, duration, (byte) 2);
	}

	/** Drops the health bar of look id. */
	void removeHealthBar(int id, int guard) {
		Scene2 look = Scene2.get(id);
		for (EventQueue2 each = (EventQueue2) this.healthBars.first(); each != null; each = (EventQueue2) LinkedListUtil.nextOf(this.healthBars)) {
			// Only the first bar of that look is dropped; a look with no bar leaves the list
			// unchanged.
			if (each.scene == look) {
				each.unlinkSelf();
				return;
			}
		}
	}

	/**
	 * Adds a hitsplat arriving now (client.cycle), first dropping those whose time is over.
	 */
	static void addHitsplat(Entity entity, int type, int amount, int delay, int duration, boolean flag, byte guard) {
		// Decoded client cycle; every hitsplat time below is an absolute cycle.
		int now = client.cycle * 1612595797;
		// A hitsplat that ends exactly now is kept; only those already past their end are dropped.
		entity.hitsplats.removeIf(hitsplat -> hitsplat.endCycle < now);
		// It shows at most OffsetTable.SLOTS at once: a new one takes the place of the one ending first.
		if (entity.hitsplats.size() >= OffsetTable.SLOTS) {
			// When end cycles tie, Collections.min keeps the first in list order, which is the
			// earliest added.
			entity.hitsplats.remove(java.util.Collections.min(entity.hitsplats, java.util.Comparator.comparingInt(hitsplat -> hitsplat.endCycle)));
		}
		// E.g. now 1000, delay 10 and duration 30 show it from cycle 1010 to 1040.
		entity.hitsplats.add(new Hitmark(type, amount, now + delay, now + delay + duration, flag));
	}

	/**
	 * Drops what the entity is turning to: its interaction and any orientations still queued.
	 */
	static void stopInteraction(Entity entity, int guard) {
		// The face rectangle, faceTilePending and fallbackOrientation stay set.
		resetInteract(entity, guard);
		entity.clearPending((byte) 0);
		entity.pendingOrientations.clear();
		// Zero is zero in the encoded form too, so no multiplier is needed.
		entity.pendingCount = 0;
	}

	/**
	 * Reads an extra update block of length bytes from buffer and keeps it (extraUpdate).
	 */
	static void readExtraUpdate(Entity entity, int length, BitBuffer buffer, byte guard) {
		// A negative length throws NegativeArraySizeException; zero keeps an empty block.
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			// Reads one unsigned byte per slot and narrows it back to a signed byte.
			data[i] = (byte) ByteBuffer.readUByteStatic2(buffer, -346779531);
		}
		// Replaces any earlier block, and only after every byte has been read.
		entity.extraUpdate = data;
	}

	/**
	 * One cycle of an actor's action animation (the update's): while delay cycles are left it
	 * counts down, else the animation moves on a frame and ends after one play. Gives the delay
	 * left.
	 */
	static int stepAction(CachedTexture animation, int delay) {
		// While delay is positive the animation does not advance this cycle.
		if (delay > 0) {
			return delay - 1;
		}
		// An animation that is not ready yet waits, and the delay stays 0.
		if (animation.isReady(0)) {
			Dialog.applyTo(animation, 1, RequestWorker.registry, 0);
			if (CachedTexture.isFlagged(animation, 1, 0)) {
				// Cleared after one full play, so it does not loop.
				animation.clear();
			}
		}
		return 0;
	}
}
