package unnamed;

/**
 * The mouse over the 3D view and what it hovers. ready is set while the mouse is inside the view,
 * focusX and focusY hold its position there (read them as focusX * 1376644555 and
 * focusY * 1170217135), and disabled turns off the pick ray. Models under the mouse add their
 * tags while they are drawn: entryCount is the index of the last one (read it as
 * entryCount * 613116963; -1 when there is none).
 */
public class ColorHelper {
	static boolean ready;
	static boolean disabled;
	static int focusX;
	static int focusY;
	/**
	 * Starts at the encoded -1, meaning no entries; clear resets to the same value.
	 */
	static int entryCount = -166110091;
	static long[] tags = new long[1000];
	static int[] depths = new int[1000];
	static boolean bgFlag;

	/**
	 * The world z of a tile-shape vertex (TextureDefs) of the tiles in row tileY.
	 */
	static int colorOf(int vertex, int tileY, int guard) {
		// + binds tighter than <<, so this is (tileY + vertexZ[vertex]) * 128.
		return tileY + TextureDefs.vertexZ[vertex] << 7;
	}

	/**
	 * Forgets the models hovered in the last frame.
	 */
	static void clear() {
		entryCount = -166110091;
	}

	/**
	 * Records a hovered model's tag; depth is its distance along the pick ray. A tag already
	 * recorded this frame (another face of the same model) is not recorded again.
	 */
	static void add(long tag, int depth, int guard) {
		int index = entryCount * 613116963 + 1;
		// Each add scans every tag recorded this frame, so a frame's cost grows with the square of
		// the hovered count.
		for (int i = 0; i < index; i++) {
			if (tags[i] == tag) {
				return;
			}
		}
		// Once 1000 tags are held, further tags are not recorded.
		if (index < tags.length) {
			tags[index] = tag;
			depths[index] = depth;
			// Stored encoded with 166110091 so that reading it with 613116963 gives the index
			// back.
			entryCount = index * 166110091;
		}
	}

	static long getTag(int index) {
		return tags[index];
	}

	/**
	 * True when the mouse lies inside the screen triangle, widened by margin pixels. The y values
	 * come first, then the x values.
	 */
	static boolean isInTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int margin, int guard) {
		int mouseX = 1376644555 * focusX;
		int mouseY = 1170217135 * focusY;
		// The bounding-box checks reject far points before the cross products; margin widens only
		// these checks, not the edge tests.
		if (mouseY < Math.min(y1, Math.min(y2, y3)) - margin || mouseY > Math.max(y1, Math.max(y2, y3)) + margin) {
			return false;
		}
		if (mouseX < Math.min(x1, Math.min(x2, x3)) - margin || mouseX > Math.max(x1, Math.max(x2, x3)) + margin) {
			return false;
		}
		// Computed in long so large coordinates cannot overflow int. The point is inside when all
		// three have one sign, for either winding; a zero means it lies on an edge.
		long d1 = (long) (x2 - x1) * (mouseY - y1) - (long) (y2 - y1) * (mouseX - x1);
		long d2 = (long) (x3 - x2) * (mouseY - y2) - (long) (y3 - y2) * (mouseX - x2);
		long d3 = (long) (x1 - x3) * (mouseY - y3) - (long) (y1 - y3) * (mouseX - x3);
		return (d1 >= 0 && d2 >= 0 && d3 >= 0) || (d1 <= 0 && d2 <= 0 && d3 <= 0);
	}

	/**
	 * True when the pick ray meets the model's box for the orientation, with the model at (x, y, z)
	 * from the camera. The box must have been computed for that orientation.
	 */
	static boolean hitsModel(ModelData model, int orientation, int x, int y, int z) {
		// No box for the orientation means no hit.
		ModelBounds box = model.getAABBChild(orientation);
		if (box == null) {
			return false;
		}
		// A negative distance from rayBoxDistance means the ray misses the box.
		return BoundsMath.rayBoxDistance(x, y, z, Rasterizer2.startX, Rasterizer2.startY, Rasterizer2.startZ, Rasterizer2.endX, Rasterizer2.endY, Rasterizer2.endZ, box, 0) >= 0;
	}
}
