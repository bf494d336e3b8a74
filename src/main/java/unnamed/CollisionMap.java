package unnamed;

/**
 * The 3D scene's ground: tileHeights[plane][x][z] holds the height of each tile corner (negative
 * is up; one corner more than tiles each way), and (maxX, maxY) is the camera's position in world
 * units (128 to a tile). placed lists the renderables placed on it (addEntity).
 */
public class CollisionMap {
	int[][][] tileHeights;
	int maxX;
	int maxY;

	/**
	 * Makes flat ground of planes planes, width by length tiles, at the given height.
	 */
	void initBounds(int planes, int width, int length, int height) {
		this.tileHeights = new int[planes][width + 1][length + 1];
		for (int[][] plane : this.tileHeights) {
			for (int[] row : plane) {
				java.util.Arrays.fill(row, height);
			}
		}
	}

	boolean inBounds(int plane, int tileX, int tileY) {
		return this.tileHeights != null && plane >= 0 && plane < this.tileHeights.length && tileX >= 0
				&& tileX < this.tileHeights[plane].length - 1 && tileY >= 0 && tileY < this.tileHeights[plane][tileX].length - 1;
	}

	/**
	 * False when the world point lies under the ground of plane 0 at its tile's corner, where the
	 * ground hides it; a point off the ground is never hidden.
	 */
	boolean isWalkable(int x, int y, int z) {
		int tileX = x >> 7;
		int tileY = z >> 7;
		if (!this.inBounds(0, tileX, tileY)) {
			return true;
		}
		return y <= this.tileHeights[0][tileX][tileY];
	}

	/**
	 * One renderable placed on the ground for a frame: its plane, position (x, height y, z), size,
	 * orientation, tag and flag as given to addEntity.
	 */
	static final class Placement {
		final int plane;
		final int x;
		final int y;
		final int z;
		final int size;
		final Renderable2 entity;
		final int orientation;
		final long tag;
		final boolean flag;

		Placement(int plane, int x, int y, int z, int size, Renderable2 entity, int orientation, long tag, boolean flag) {
			this.plane = plane;
			this.x = x;
			this.y = y;
			this.z = z;
			this.size = size;
			this.entity = entity;
			this.orientation = orientation;
			this.tag = tag;
			this.flag = flag;
		}
	}

	/**
	 * The renderables placed on this ground, in the order they were placed. Placements are per
	 * frame: whatever draws the frame must clear the list.
	 */
	final java.util.ArrayList<Placement> placed = new java.util.ArrayList<>();

	/**
	 * Places entity on map for drawing at (x, y) on the ground, at height z (the files' callers
	 * pass a projectile's ground x and z, then its height).
	 */
	static void addEntity(CollisionMap map, int plane, int x, int y, int z, int size, Renderable2 entity, int orientation, long tag, boolean flag) {
		map.placed.add(new Placement(plane, x, z, y, size, entity, orientation, tag, flag));
	}

	/**
	 * The locs standing on the ground, by layer (0 to 3, read by lookupA to lookupD), plane, x and
	 * y (locKey): each one's tag (ObjectCacheDecoder.packKey; 0 means none) and its flags (shape in
	 * bits 0 to 4, rotation in bits 6 and 7). A tile layer with no loc has no entry.
	 */
	final java.util.HashMap<Integer, long[]> locs = new java.util.HashMap<>();

	static int locKey(int layer, int plane, int x, int y) {
		return layer << 30 | (plane & 3) << 28 | (x & 0x3fff) << 14 | y & 0x3fff;
	}

	long locTag(int layer, int plane, int x, int y) {
		long[] loc = this.locs.get(locKey(layer, plane, x, y));
		return loc == null ? 0L : loc[0];
	}

	/** The tag of the loc in layer 0 of the tile, 0 for none; lookupB to lookupD read layers 1 to 3. */
	long lookupA(int plane, int x, int y) {
		return this.locTag(0, plane, x, y);
	}

	long lookupB(int plane, int x, int y) {
		return this.locTag(1, plane, x, y);
	}

	long lookupC(int plane, int x, int y) {
		return this.locTag(2, plane, x, y);
	}

	long lookupD(int plane, int x, int y) {
		return this.locTag(3, plane, x, y);
	}

	/**
	 * The flags of the loc on the tile whose tag is tag, in whichever layer it stands; 0 when no
	 * loc there carries it.
	 */
	static int decodeFlags(CollisionMap map, int plane, int x, int y, long tag) {
		for (int layer = 0; layer < 4; layer++) {
			long[] loc = map.locs.get(locKey(layer, plane, x, y));
			if (loc != null && loc[0] == tag) {
				return (int) loc[1];
			}
		}
		return 0;
	}

	/**
	 * The entity picked on this map, by id (-1 for none), with what it stands for;
	 * ModelTransform.clearEntity clears both.
	 */
	int selectedId = -1;
	Object selection;

	/**
	 * Drops the ground and the pick.
	 */
	void release() {
		this.tileHeights = null;
		this.selectedId = -1;
		this.selection = null;
	}

	/**
	 * The scene's tiles by plane, x and y (null where nothing is), and what one frame's draw
	 * (prepare, then RenderUtil.updateVisibleTiles) works with: the planes and tile range walked,
	 * the highest plane shown, the camera's tile (centerX, centerY), the focus's (focusX, focusY)
	 * and how far the focus lies from the camera (offsetX, offsetY), the radius of tiles walked, the
	 * count of visible tiles not drawn yet, the camera in scene units (cameraX, cameraHeight,
	 * cameraZ) and its angles, and the tint the frame ends with (renderTarget).
	 */
	MapCell[][][] tiles;
	int minPlane;
	int maxPlane;
	int minTileX;
	int maxTileX;
	int minTileY;
	int maxTileY;
	int maxVisiblePlane;
	int centerX;
	int centerY;
	int focusX;
	int focusY;
	int offsetX;
	int offsetY;
	int viewRadius = 25;
	int visibleTileCount;
	int cameraX;
	int cameraHeight;
	int cameraZ;
	Camera pitch;
	Camera yaw;
	final HslColor renderTarget = new HslColor();
	/** Which tiles around the focus (viewRadius + dx, viewRadius + dy) may show in the viewport. */
	boolean[][] tileVisibility;

	/**
	 * Sets the frame up: the camera at (cameraX, cameraHeight, cameraZ) with pitch and yaw, looking
	 * at tile (focusX, focusY), showing planes up to maxVisiblePlane; works out which tiles around
	 * the focus can show (their corners projected at ground level and 400 above), which draw may
	 * then skip. The caller sets the camera fields first.
	 */
	void prepare(Canvas canvas, boolean cull) {
		HslColor.copyTo(this.renderTarget, Rasterizer.state.bounds);
		this.centerX = this.cameraX >> 7;
		this.centerY = this.cameraZ >> 7;
		this.offsetX = this.centerX - this.focusX;
		this.offsetY = this.centerY - this.focusY;
		this.minPlane = 0;
		this.maxPlane = this.tiles.length;
		this.minTileX = Math.max(0, this.centerX - this.viewRadius);
		this.maxTileX = Math.min(this.tiles[0].length, this.centerX + this.viewRadius);
		this.minTileY = Math.max(0, this.centerY - this.viewRadius);
		this.maxTileY = Math.min(this.tiles[0][0].length, this.centerY + this.viewRadius);
		int size = this.viewRadius * 2 + 1;
		if (this.tileVisibility == null || this.tileVisibility.length != size) {
			this.tileVisibility = new boolean[size][size];
		}
		int ground = this.inBounds(0, this.centerX, this.centerY) ? this.tileHeights[0][this.centerX][this.centerY] : 0;
		for (int dx = 0; dx < size; dx++) {
			for (int dy = 0; dy < size; dy++) {
				boolean visible = false;
				for (int corner = 0; corner < 4 && !visible; corner++) {
					int x = (this.focusX - this.viewRadius + dx + (corner & 1)) * 128;
					int z = (this.focusY - this.viewRadius + dy + (corner >> 1)) * 128;
					visible = this.onScreen(x, ground, z) || this.onScreen(x, ground - 400, z);
				}
				this.tileVisibility[dx][dy] = visible;
			}
		}
	}

	boolean isTileVisible(int x, int y) {
		return x >= 0 && y >= 0 && x < this.tileVisibility.length && y < this.tileVisibility.length && this.tileVisibility[x][y];
	}

	boolean onScreen(int x, int y, int z) {
		float[] point = this.project(x, y, z);
		return point != null && point[0] >= Rasterizer.getClipLeft() - 200 && point[0] <= Rasterizer.getClipRight() + 200
				&& point[1] >= Rasterizer.getClipTop() - 200 && point[1] <= Rasterizer.getClipBottom() + 200;
	}

	/**
	 * The scene point (x, y, z) seen from the camera: its screen x and y from the viewport's centre
	 * and its depth, turned as ModelData.drawBounded turns a model's vertices; null when it lies
	 * closer than 50 or behind.
	 */
	float[] project(int x, int y, int z) {
		float sinA = this.pitch.getSinValueRaw();
		float cosA = this.pitch.getCosine();
		float sinB = this.yaw.getSinValueRaw();
		float cosB = this.yaw.getCosine();
		float rx = x - this.cameraX;
		float ry = y - this.cameraHeight;
		float rz = z - this.cameraZ;
		float camX = rz * sinB + rx * cosB;
		float camZ = rz * cosB - rx * sinB;
		float screenY = ry * cosA - camZ * sinA;
		float depth = ry * sinA + camZ * cosA;
		if (depth < 50.0F) {
			return null;
		}
		return new float[] {camX * Rasterizer.getZoom() / depth, screenY * Rasterizer.getZoom() / depth, depth};
	}

	/**
	 * Draws one visible tile: its ground, then its walls, ground decorations and scenery, each
	 * model at its place relative to the camera. A tile is drawn once a frame, whichever pass
	 * reaches it first.
	 */
	void drawTile(Canvas canvas, MapCell tile, boolean fromCamera) {
		if (!tile.drawPending) {
			return;
		}
		tile.drawPending = false;
		this.visibleTileCount--;
		if (tile.triangleA != null) {
			float[][] points = new float[9][];
			for (int p = 0; p < 9; p++) {
				points[p] = this.project(tile.x * 128 + p % 3 * 64, tile.pointHeights[p], tile.y * 128 + p / 3 * 64);
			}
			int centreX = Rasterizer.getCenterX();
			int centreY = Rasterizer.getCenterY();
			for (int t = 0; t < tile.triangleA.length; t++) {
				float[] a = points[tile.triangleA[t]];
				float[] b = points[tile.triangleB[t]];
				float[] c = points[tile.triangleC[t]];
				if (a == null || b == null || c == null || tile.colourA[t] == -1) {
					continue;
				}
				Rasterizer.state.clipEdges = true;
				Rasterizer.drawShadedTriangle(centreY + a[1], centreY + b[1], centreY + c[1], centreX + a[0], centreX + b[0], centreX + c[0],
						a[2], b[2], c[2], tile.colourA[t], tile.colourB[t], tile.colourC[t]);
			}
		}
		for (int layer : new int[] {3, 0, 1, 2}) {
			for (LocObject loc : tile.locs) {
				if (loc.layer == layer && loc.model != null) {
					loc.model.drawProjectedModel(0, this.pitch, this.yaw, loc.worldX, loc.height, loc.worldZ, this.cameraX, this.cameraHeight,
							this.cameraZ, loc.tag, loc.plane, 0, false);
				}
			}
		}
		for (Placement placement : this.placed) {
			if (placement.x >> 7 == tile.x && placement.z >> 7 == tile.y && placement.plane == tile.level) {
				placement.entity.drawProjectedModel(placement.orientation, this.pitch, this.yaw, placement.x, placement.y, placement.z,
						this.cameraX, this.cameraHeight, this.cameraZ, placement.tag, placement.plane, 0, false);
			}
		}
	}

	/** Ends the frame's draw: the renderables placed for it are dropped. */
	void finishDraw() {
		this.placed.clear();
	}

	/** A point this map is placed at (NamedEntry.setPosition). */
	int x;
	int y;
	int z;

	void setAll(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
