package unnamed;

/**
 * An entity's animation player: the animation it plays (sequenceId, -1 for none, looked up in
 * LookupTable) and how far it is.
 */
public class CachedTexture {
	int sequenceId = -1;
	int frame;
	/** The cycles spent on the current frame, and how many times the animation has looped. */
	int frameCycle;
	int loops;

	/**
	 * Plays the animation again from its first frame, as if it had just been set.
	 */
	static void restart(CachedTexture player, int guard) {
		player.frame = 0;
		player.frameCycle = 0;
		// loops is reset too, so isFlagged counts plays afresh.
		player.loops = 0;
	}

	/**
	 * Goes back to the first frame, keeping the count of loops played.
	 */
	static void rewind(CachedTexture player, int guard) {
		player.frame = 0;
		// loops is kept, so isFlagged still counts the plays made before the rewind.
		player.frameCycle = 0;
	}

	/**
	 * True while an animation is set.
	 */
	boolean isReady(int guard) {
		return this.sequenceId != -1;
	}

	/**
	 * The animation set, -1 for none.
	 */
	int getId(int guard) {
		return this.sequenceId;
	}

	/**
	 * Sets the animation to play (-1 for none); the frame is left for the caller to reset.
	 */
	static void assign(CachedTexture player, int sequenceId, int guard) {
		// frame and frameCycle stay as they were, so a new animation resumes mid-way unless the
		// caller resets them.
		player.sequenceId = sequenceId;
	}

	/**
	 * Stops the animation and rewinds the player.
	 */
	void clear() {
		this.sequenceId = -1;
		// frameCycle and loops are left; a later restart clears them.
		this.frame = 0;
	}

	/**
	 * The frame being shown, an index into the animation's frames.
	 */
	int getKey(int guard) {
		return this.frame;
	}

	/**
	 * The decoded definition of the animation being played (AnimationSequence: its frames).
	 */
	AnimationSequence getEntry(byte guard) {
		return AnimationSequence.get(this.sequenceId, 0);
	}

	/**
	 * True once player has played its animation through count times.
	 */
	static boolean isFlagged(CachedTexture player, int count, int guard) {
		// A count of 0 is true at once.
		return player.loops >= count;
	}

	/**
	 * The definition of the animation being played.
	 */
	Cache getHeader(byte guard) {
		// Looks up even -1; currentSequence checks for none first.
		return LookupTable.lookup(this.sequenceId, 0);
	}

	/** The definition of the animation set, or null for none (EventGroup.applySlot). */
	Cache currentSequence(byte guard) {
		// -1 is checked here, not passed to the lookup, so having no animation gives null.
		return this.sequenceId == -1 ? null : LookupTable.lookup(this.sequenceId, 0);
	}

	/** currentSequence as SceneUtil names it. */
	Cache getCurrent(byte guard) {
		return currentSequence(guard);
	}

	/** Plays the animation from its first frame (restart). */
	static void reset(CachedTexture player, int guard) {
		restart(player, guard);
	}
}
