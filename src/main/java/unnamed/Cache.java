package unnamed;

/**
 * An animation's definition as the animation players read it; flag marks one that animates the
 * texture of what plays it (isSet).
 */
public class Cache {
	boolean flag;

	boolean isSet(byte guard) {
		return this.flag;
	}
}
