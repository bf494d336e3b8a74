package unnamed;

/**
 * Static tables shared between decoders. widths holds the width of each sprite of the sprite
 * archive ModelLoader2 decoded last (its other tables live in ModelLoader2, RegionHelper and Codes).
 */
public class ColorTable {
	public static int[] widths;
}
