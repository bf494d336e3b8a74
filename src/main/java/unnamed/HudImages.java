package unnamed;

/**
 * The left half of the login screen's background (the right half is Rect.sharedCache, the logo
 * AnimationFrame.titleSprite), drawn by AnimationSet.drawHud. load takes them from the sprite
 * archive: the halves are the files "left" and "right" of the group "title" (full-colour), the
 * logo the group "logo" (a palette sprite).
 */
public class HudImages {
	static Bitmap leftImage;

	/**
	 * Loads the images not yet loaded; true once all three are there.
	 */
	static boolean load(Archive2 sprites) {
		int title = sprites.getGroupId("title", 0);
		// Without a title group (-1) both halves stay null, so load keeps returning false.
		if (leftImage == null && title != -1) {
			leftImage = ModelLoader2.loadFrame(sprites, title, sprites.getFileId(title, "left", (byte) 0));
		}
		if (Rect.sharedCache == null && title != -1) {
			Rect.sharedCache = ModelLoader2.loadFrame(sprites, title, sprites.getFileId(title, "right", (byte) 0));
		}
		// Each image loads at most once; later calls retry only those still null.
		if (AnimationFrame.titleSprite == null) {
			AnimationFrame.titleSprite = ModelLoader2.loadByName(sprites, "logo", "");
		}
		return leftImage != null && Rect.sharedCache != null && AnimationFrame.titleSprite != null;
	}
}
