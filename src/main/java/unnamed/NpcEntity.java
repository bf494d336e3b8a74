package unnamed;

/**
 * An NPC in a world view, as the NPC update packet (SizedKey.readPlayerUpdates) keeps it: where it
 * is and walks to, how it looks and moves, and what the packet has shown on it. label is never null
 * once set (Counter2.setLabel stores null as "").
 */
public class NpcEntity extends Entity {
	/** An archive, which the client's shutdown releases (ClientShutdown); null while it is not open. */
	static RequestGroup instance;

	/** The label shown for the NPC. */
	String label;

	/** The entity the NPC targets; null for none. */
	Entity target;

	/**
	 * The style of the text shown over the NPC, and style, the shared style it copies them from
	 * (TextLayout.copyStyleFrom): font, size and style, colours, offset, padding, line height,
	 * alignment, wrap mode, opacity, flags and angle.
	 */
	NpcEntity style;
	int fontId;
	int fontSize;
	int fontStyle;
	int colorPrimary;
	int colorSecondary;
	int shadowColor;
	int outlineColor;
	int offsetX;
	int offsetY;
	int padLeft;
	int padTop;
	int lineHeight;
	int textAlign;
	int wrapMode;
	int opacity;
	int flags;
	int angle;

	/**
	 * Makes a missing label read as empty.
	 */
	void refresh() {
		if (this.label == null) {
			this.label = "";
		}
	}

	/**
	 * Drops the target.
	 */
	void clear() {
		this.target = null;
	}

	/**
	 * Counters that number the look changes sent for NPCs (the ids of their ModelAnimators):
	 * recolours (read as recolorSequence * 2123499775) and model overrides (overrideSequence *
	 * -1914714227).
	 */
	static int recolorSequence;
	static int overrideSequence;

	/** The view it is placed in (Scene.addNpc); null before that and once it is removed. */
	Scene scene;
	NpcDefinition definition;
	/** Its size in tiles (EntityBounds.update). */
	int size = 1;
	/** Set when the packet drops it; an NPC still set at the packet's end is removed. */
	boolean pendingRemoval;
	/** The cycle of the last packet that listed it. */
	int lastUpdateCycle;
	/** The orientation its model is drawn at (2048 to a turn). */
	int facing;

	/**
	 * The tiles it walks through, newest first (pathX/pathY[0] is the last one given) with the
	 * speed of each step; pathLength (read as pathLength * -574940415) is the number of steps
	 * still to walk, pathLengthAtAnimation its value when the current animation was set.
	 */
	final int[] pathX = new int[10];
	final int[] pathY = new int[10];
	final HitType[] pathSpeeds = new HitType[10];
	int pathLength;
	int pathLengthAtAnimation;

	/**
	 * The animations it moves with, the packet's or its definition's (setDefinition), stored as the
	 * packet writes them. The names are one off from what the multipliers they share with
	 * NpcDefinition's fields say each holds: crawlRightAnimation is its idleAnim, turnRightAnimation
	 * its walkAnim, walkAnimation its walkBackAnim, walkBackAnimation its walkLeftAnim and
	 * walkLeftAnimation its walkRightAnim (EnvelopeCurve.computeNoteOffset reads them so).
	 */
	int idleAnimation;
	int turnLeftAnimation;
	int turnRightAnimation;
	int walkAnimation;
	int walkBackAnimation;
	int walkLeftAnimation;
	int walkRightAnimation;
	int runAnimation;
	int runBackAnimation;
	int runLeftAnimation;
	int runRightAnimation;
	int crawlAnimation;
	int crawlBackAnimation;
	int crawlLeftAnimation;
	int crawlRightAnimation;

	/** The animation it plays, and the cycles before it starts (stored as the packet writes it). */
	final CachedTexture animation = new CachedTexture();
	int animationDelay;
	/** The movement animation it plays under it: idle, or walking (animate). */
	final CachedTexture movement = new CachedTexture();
	/**
	 * The entity it faces: -1 for none, from 32768 a player (less 32768), else an NPC; stored as
	 * the packet writes it, read as targetIndex * 705538257.
	 */
	int targetIndex = -2128850993;

	/**
	 * A timed move toward a point (setMoveTarget): its first and last cycle, its offsets from where
	 * the NPC stands, a height and a direction.
	 */
	int targetStartCycle;
	int targetEndCycle;
	int targetHeight;
	int targetX;
	int targetY;
	int targetDirection;

	/** Its look changes: a recolour and a model override (null for none). */
	ModelAnimator recolor;
	ModelAnimator modelOverride;
	/** What it wears in its eight slots (null for its definition's): item and value per slot, -1 for none. */
	int[] equipmentItems;
	short[] equipmentValues;
	/** The icon over its head (-1 for none). */
	int overheadIcon = -1;

	NpcEntity(int index) {
		this.index = index * 216854347;
	}

	/** An NPC is drawn once its definition is known. */
	@Override
	boolean isReady(byte guard) {
		return this.definition != null;
	}

	/**
	 * The icons shown over its head, each a sprite (iconSpriteIds[i]) of a group of the sprite archive
	 * (iconArchiveIds[i]); null for none, and a negative id skips that icon.
	 */
	int[] iconArchiveIds;
	short[] iconSpriteIds;

	int[] getIconArchiveIds(int guard) {
		return this.iconArchiveIds;
	}

	static short[] getIconSpriteIds(NpcEntity npc, int guard) {
		return npc.iconSpriteIds;
	}

	/**
	 * The area sound of its type (LocRenderer), placed in its view's sounds while its type, or a
	 * type it turns into, has one; null otherwise.
	 */
	LocRenderer areaSound;

	/**
	 * Sets its type: a type with an area sound places one in its view (it needs scene set), and a
	 * type without one, or none, lets the placed one fade out.
	 */
	void setDefinition(NpcDefinition definition) {
		this.definition = definition;
		if (definition != null) {
			// Each line turns the definition's stored value into this class's stored form, so the
			// two multipliers on a line go together. turnLeftAnimation, and the run and crawl
			// fields other than crawlRightAnimation, are not set here.
			this.crawlRightAnimation = definition.idleAnim * 1841277299 * -506237411;
			this.turnRightAnimation = definition.walkAnim * 606272783 * -950783279;
			this.walkAnimation = definition.walkBackAnim * -753562291 * 164191859;
			this.walkBackAnimation = definition.walkLeftAnim * -1701410385 * 1936897965;
			this.walkLeftAnimation = definition.walkRightAnim * -175493449 * -1239814673;
		}
		// scene must already be set. A type given before the NPC is placed gets no area sound
		// until setDefinition runs again.
		if (definition != null && this.scene != null && definition.hasAnimations()) {
			// An existing area sound is kept when the new type also has one, and no second one is
			// made.
			if (this.areaSound == null) {
				this.areaSound = new LocRenderer(this);
				LinkedQueue.append(this.scene.sounds, this.areaSound);
			}
		} else if (this.areaSound != null) {
			this.areaSound.unregister(0);
			this.areaSound = null;
		}
	}

	/** The level its area sound is heard on: its view's level. */
	int getSoundId(byte guard) {
		// Throws NullPointerException when scene is null.
		return this.scene.plane * -483624883;
	}

	/** The animation it plays, -1 for none. */
	int getAnimationId(int guard) {
		return this.animation.sequenceId;
	}

	/**
	 * Takes one step in a 3-bit direction (client.directionDeltaX/Y) from the last tile of its
	 * path, at the given speed.
	 */
	void step(int direction, HitType speed, int guard) {
		// direction must be a valid index into client.directionDeltaX and client.directionDeltaY.
		addStep(this.pathX[0] + client.directionDeltaX[direction], this.pathY[0] + client.directionDeltaY[direction], speed);
	}

	/**
	 * Puts the NPC at tile (x, y): a teleport drops the path and places it at once; otherwise the
	 * tile is walked to from where it is.
	 */
	void moveTo(int x, int y, boolean teleport, byte guard) {
		if (!teleport) {
			// Such a step is walked at HitType.ONE.
			addStep(x, y, HitType.ONE);
			return;
		}
		this.pathLength = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
		// The speed of the dropped step is cleared too.
		this.pathSpeeds[0] = null;
		// Centred on its footprint before scaling: a size-2 NPC at tile 10 gets 10 * 128 + 2 * 64
		// = 1408, the middle of tiles 10 and 11.
		this.localX = (x * 128 + this.size * 64) * -1997246491;
		this.localY = (y * 128 + this.size * 64) * 302278725;
	}

	/** Adds a tile to the front of the path; the oldest falls off once the path is full. */
	void addStep(int x, int y, HitType speed) {
		// At most 9 steps fit in the 10 entries. With 9 left, the entry at 9 is overwritten. With
		// none left, length is 1 and the old [0] moves to [1].
		int length = Math.min(this.pathLength * -574940415 + 1, this.pathX.length - 1);
		for (int i = length; i > 0; i--) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.pathSpeeds[i] = this.pathSpeeds[i - 1];
		}
		this.pathX[0] = x;
		this.pathY[0] = y;
		this.pathSpeeds[0] = speed;
		this.pathLength = length * -1273109247;
	}

	/** Turns the model to orientation at once. */
	void applyOrientation(int orientation, int guard) {
		this.facing = orientation;
	}

	/**
	 * height and direction are bytes and are sign-extended, so a byte -1 is stored as -1.
	 */
	void setMoveTarget(int startCycle, int endCycle, byte height, int x, int y, byte direction, int guard) {
		this.targetStartCycle = startCycle;
		this.targetEndCycle = endCycle;
		this.targetHeight = height;
		this.targetX = x;
		this.targetY = y;
		this.targetDirection = direction;
	}

	static void applyRecolor(NpcEntity npc, ModelAnimator recolor, byte guard) {
		npc.recolor = recolor;
	}

	void clearRecolor(int guard) {
		this.recolor = null;
	}

	void applyModelOverride(ModelAnimator override, short guard) {
		this.modelOverride = override;
	}

	void clearModelOverride(int guard) {
		this.modelOverride = null;
	}

	void setEquipment(int[] items, short[] values, int guard) {
		this.equipmentItems = items;
		this.equipmentValues = values;
	}

	static void clearEquipment(NpcEntity npc, int guard) {
		npc.equipmentItems = null;
		npc.equipmentValues = null;
	}

	void setOverheadIcon(int icon, byte guard) {
		this.overheadIcon = icon;
	}

	/**
	 * Its definition's model (NpcDefinition.getModelAt) posed at the frames of the animation it
	 * plays, once its delay is over, and of its movement animation; turned into place by the scene.
	 */
	@Override
	protected ModelData loadModel(int guard) {
		AnimationSequence action = this.animationDelay == 0 ? playing(this.animation) : null;
		return NpcDefinition.getModelAt(this.definition, action, this.animation.frame, playing(this.movement), this.movement.frame, null);
	}

	/** The animation player plays, once its frames have come; null otherwise. */
	static AnimationSequence playing(CachedTexture player) {
		AnimationSequence sequence = player.isReady(0) ? player.getEntry((byte) 0) : null;
		// Returns null when the player is not ready, has no entry, or the entry has no frames.
		return sequence == null || sequence.frameIds == null ? null : sequence;
	}

	/**
	 * One cycle of its animations: the movement one follows what it does (while steps are left to
	 * walk the one EnvelopeCurve.computeNoteOffset picks, else its idle one) and moves on a frame;
	 * the packet's waits out its delay, moves on a frame and ends after one play.
	 */
	void animate() {
		// While steps remain, computeNoteOffset picks the animation. Otherwise crawlRightAnimation
		// is used, which holds the idle one.
		int move = this.pathLength * -574940415 > 0 ? EnvelopeCurve.computeNoteOffset(this) : this.crawlRightAnimation * 1457308725;
		// The movement is restarted only when the sequence changes, so an unchanged one keeps its
		// frame from cycle to cycle.
		if (move != this.movement.sequenceId) {
			CachedTexture.assign(this.movement, move, 0);
			CachedTexture.restart(this.movement, 0);
		}
		Dialog.applyTo(this.movement, 1, RequestWorker.registry, 0);
		// stepAction works on the delay as read, and its result is stored back scaled.
		this.animationDelay = Entity.stepAction(this.animation, this.animationDelay * -211489501) * -285300085;
	}

	/** The entity it faces in scene (targetIndex), or null for none or one not there. */
	Entity faced(Scene scene) {
		int target = this.targetIndex * 705538257;
		// For example, 32770 is player 2, 5 is NPC 5, and -1 is none. The result is cast to
		// Entity.
		return target == -1 ? null : (Entity) (target >= 32768 ? scene.players.lookup(target - 32768) : scene.npcs.lookup(target));
	}

	/** A name sent for the NPC becomes its label. */
	static void setName(NpcEntity npc, String name, byte guard) {
		// label is never null after this, because a null name becomes "".
		npc.label = name == null ? "" : name;
	}

	/**
	 * Takes the NPC out of its view once the packet has dropped it.
	 */
	public void onRemoved() {
		// The area sound is dropped before the scene, while scene is still set.
		if (this.areaSound != null) {
			this.areaSound.unregister(0);
			this.areaSound = null;
		}
		if (this.scene != null) {
			// Removes whatever the view's npcs hold under its index.
			this.scene.npcs.entries.remove(this.index * -1315528093);
			this.scene = null;
		}
		// No steps are left to walk once it is removed.
		this.pathLength = 0;
	}

	/** The look change its model is drawn with: the model override, else the recolour (null for none). */
	static ModelAnimator animatorFor(NpcEntity npc, byte guard) {
		// The override wins when both are set.
		return npc.modelOverride != null ? npc.modelOverride : npc.recolor;
	}
}
