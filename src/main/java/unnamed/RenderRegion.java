package unnamed;

/**
 * A map scene: the small picture that stands for a piece of scenery on the world map, drawn
 * scaled into the box it is given.
 */
public class RenderRegion {
	final Bitmap bitmap;

	RenderRegion(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	void draw(int x, int y, int width, int height) {
		// A scene without a bitmap draws nothing instead of failing.
		if (bitmap != null) {
			bitmap.drawScaledAlt(x, y, width, height);
		}
	}
}
