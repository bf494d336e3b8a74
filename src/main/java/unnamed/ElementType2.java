package unnamed;

/**
 * Holds the minimap's dot sprites (elements).
 */
public class ElementType2 {
	/** The minimap's dot sprites; elements[0] marks a tile of a moving world view. */
	static Bitmap[] elements;
}
