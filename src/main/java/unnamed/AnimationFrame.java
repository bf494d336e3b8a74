package unnamed;

/**
 * Holds the login screen's title logo, drawn centred over the background by AnimationSet.drawHud;
 * whoever loads the title sprites sets it.
 */
public class AnimationFrame {
	static EntryData titleSprite;
}
