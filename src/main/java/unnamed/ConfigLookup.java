package unnamed;

/**
 * Holds a frame count.
 */
public class ConfigLookup {

	/**
	 * Held scaled: read it as frameCount * -1250316135.
	 */
	int frameCount;
}
