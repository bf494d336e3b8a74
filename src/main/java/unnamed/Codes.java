package unnamed;

/**
 * The palette of the sprite archive ModelLoader2 decoded last: entry 0 is transparent and stays 0,
 * every other entry is a non-zero 0xRRGGBB colour.
 */
public class Codes {
	/**
	 * Null until the first sprite archive is decoded.
	 */
	public static int[] palette;
	/** The Codes that GroupCache makes its NodeQueues with. */
	static final Codes standard = new Codes();
}
