package unnamed;

/**
 * An entity's animation player: the animation it plays (sequenceId, -1 for none, looked up in
 * LookupTable) and how far it is.
 */
public class CachedTexture {
	int sequenceId = -1;
	int frame;

	/**
	 * True while an animation is set.
	 */
	boolean isReady(int guard) {
		return this.sequenceId != -1;
	}

	/**
	 * The definition of the animation being played.
	 */
	Cache getHeader(byte guard) {
		return LookupTable.lookup(this.sequenceId, 0);
	}
}
