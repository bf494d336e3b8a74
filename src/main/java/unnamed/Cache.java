package unnamed;

/**
 * An animation's definition as the animation players read it; flag marks one that animates the
 * texture of what plays it (isSet).
 */
public class Cache {
	boolean flag;
	/** The keyframe animations decoded so far, by id (ModelTransform.loadModel fills it). */
	static LruCache modelCache = new LruCache(64);
	/** The definitions and the sprites decoded so far, by id; the client's shutdown releases them. */
	static LruCache entries = new LruCache(64);
	/**
	 * Kept apart from entries, but the client's shutdown releases it with entries.
	 */
	static LruCache sprites = new LruCache(64);

	/**
	 * How the animation competes and repeats: priority (read as priority * -1968168817; a
	 * running animation of higher priority is not replaced) and replayMode (replayMode *
	 * 1697446663; what a resend of the running animation does: 1 restarts it, 2 rewinds it).
	 */
	int priority;
	int replayMode;

	/**
	 * The guard argument is ignored; the answer is flag alone, whatever guard is passed.
	 */
	boolean isSet(byte guard) {
		return this.flag;
	}

	/** The id of its keyframe animation (ModelTransform.loadModel), read as modelId * 982132619. */
	int modelId;

	/** Its id in LookupTable; the same id names its frames in AnimationSequence (-1 for none). */
	int id = -1;
}
