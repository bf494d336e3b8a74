package unnamed;

/**
 * An animation's definition as the animation players read it; flag marks one that animates the
 * texture of what plays it (isSet).
 */
public class Cache {
	boolean flag;
	/** The keyframe animations decoded so far, by id (ModelTransform.loadModel fills it). */
	static LruCache modelCache = new LruCache(64);

	boolean isSet(byte guard) {
		return this.flag;
	}
}
