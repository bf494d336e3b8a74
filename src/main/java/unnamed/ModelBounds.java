package unnamed;

/**
 * A model's bounding box for one orientation: the centre and half-extents of its vertices turned
 * by that orientation. ModelData keeps one per orientation it was drawn at, linked through next.
 * orientation, radiusX and radiusY are kept encoded (read them as orientation * 1384390485,
 * radiusX * 1301855055 and radiusY * 2105673973).
 */
public class ModelBounds implements net.runelite.api.AABB {
	int orientation;
	int centerX;
	int centerY;
	int centerZ;
	int radiusX;
	int radiusY;
	int radiusZ;
	ModelBounds next;

	ModelBounds(int orientation, int centerX, int centerY, int centerZ, int radiusX, int radiusY, int radiusZ) {
		// orientation, radiusX and radiusY are stored encoded; the centres and radiusZ are plain.
		this.orientation = orientation * -640752131;
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.radiusX = radiusX * -1181254737;
		this.radiusY = radiusY * 1704747869;
		this.radiusZ = radiusZ;
	}

	/**
	 * Each axis spans centre minus to centre plus the half-extent. Centre 100 with half-extent 30
	 * gives 70 to 130.
	 */
	int getMinX(int guard) {
		return this.centerX - this.radiusX * 1301855055;
	}

	int getMaxX(int guard) {
		return this.centerX + this.radiusX * 1301855055;
	}

	int getMinY(int guard) {
		return this.centerY - this.radiusY * 2105673973;
	}

	/**
	 * Static, unlike its siblings, so the box is passed in.
	 */
	static int getMaxY(ModelBounds box, byte guard) {
		return box.centerY + box.radiusY * 2105673973;
	}

	int getMinZ(int guard) {
		return this.centerZ - this.radiusZ;
	}

	int getMaxZ(byte guard) {
		return this.centerZ + this.radiusZ;
	}
}
