package unnamed;

/**
 * The left half of the login screen's background (the right half is Rect.sharedCache), drawn by
 * AnimationSet.drawHud; whoever loads the title sprites sets it.
 */
public class HudImages {
	static Bitmap leftImage;
}
