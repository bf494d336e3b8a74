package unnamed;

/**
 * A spot animation played once at a tile (the graphic-on-tile packet): its SpotAnimation, the
 * point it stands on in scene units (128 a tile, the tile's centre), its level, its height above
 * the ground and the cycle it starts on. Until then it is neither drawn nor advanced; from then on
 * it moves a frame a cycle, and it is dropped from client.tileGraphics once its animation has
 * played through (or at once when it has none).
 */
public class TileGraphic extends Renderable2 {
	final int spotId;
	final int level;
	final int x;
	final int y;
	final int height;
	final int startCycle;
	final CachedTexture animator = new CachedTexture();

	TileGraphic(int spotId, int level, int x, int y, int height, int startCycle) {
		this.spotId = spotId;
		this.level = level;
		this.x = x;
		this.y = y;
		this.height = height;
		this.startCycle = startCycle;
		// The animator starts on the spot animation's transformId, read through its multiplier.
		CachedTexture.assign(this.animator, SpotAnimation.getDefinition(spotId).transformId * 696329207, 0);
	}

	/**
	 * The graphic-on-tile packet: the spot animation (a short), the world tile x and y (shorts),
	 * the level (a byte), the height above the ground (a short) and the delay in cycles (a short).
	 * A tile outside the scene is dropped.
	 */
	static void read(BitBuffer packet) {
		// All six fields are read before any check, so a dropped graphic still consumes its whole
		// packet.
		int spotId = ByteBuffer.readUShortStaticC(packet, 0);
		int tileX = ByteBuffer.readUShortStaticC(packet, 0);
		int tileY = ByteBuffer.readUShortStaticC(packet, 0);
		int level = ByteBuffer.readUByteStatic2(packet, -346779531);
		int height = ByteBuffer.readUShortStaticC(packet, 0);
		int delay = ByteBuffer.readUShortStaticC(packet, 0);
		Scene scene = Constants.currentScene;
		// With no scene the graphic is dropped.
		if (scene == null) {
			return;
		}
		int localX = tileX - scene.baseX * -1444178379;
		int localY = tileY - scene.baseY * -351145363;
		// The scene is 104 tiles a side; a tile outside it has no place to stand.
		if (localX < 0 || localY < 0 || localX >= 104 || localY >= 104) {
			return;
		}
		// Tile 10 becomes 10 * 128 + 64 = 1344, its centre; the start is the current cycle plus
		// the delay.
		client.tileGraphics.addLast(new TileGraphic(spotId, level, localX * 128 + 64, localY * 128 + 64, height,
				client.cycle * 1612595797 + delay));
	}

	/** One cycle: each graphic whose start has come moves a frame; those played through go. */
	static void cycleAll() {
		for (TileGraphic graphic = (TileGraphic) client.tileGraphics.first(); graphic != null; graphic = (TileGraphic) client.tileGraphics.next()) {
			// A graphic not yet started stays in the list untouched.
			if (client.cycle * 1612595797 < graphic.startCycle) {
				continue;
			}
			// An animator with nothing ready, or already flagged as done, goes at once.
			if (!graphic.animator.isReady(0) || CachedTexture.isFlagged(graphic.animator, 1, 0)) {
				graphic.remove();
				continue;
			}
			// After advancing, the flag is checked again so a graphic that just finished goes this
			// cycle and is not placed.
			Dialog.applyTo(graphic.animator, 1, RequestWorker.registry, 0);
			if (CachedTexture.isFlagged(graphic.animator, 1, 0)) {
				graphic.remove();
			}
		}
	}

	/** Places the graphics that have started on the scene's ground, for this frame. */
	static void placeAll(Scene scene) {
		CollisionMap world = scene.world;
		for (TileGraphic graphic = (TileGraphic) client.tileGraphics.first(); graphic != null; graphic = (TileGraphic) client.tileGraphics.next()) {
			// x >> 7 turns scene units back into tiles (1344 >> 7 = 10); a graphic outside the
			// world's bounds is skipped for this frame only.
			if (client.cycle * 1612595797 < graphic.startCycle || !world.inBounds(graphic.level, graphic.x >> 7, graphic.y >> 7)) {
				continue;
			}
			// The ground height at the graphic's tile and level; the graphic is placed height
			// units off it.
			int ground = world.tileHeights[graphic.level][graphic.x >> 7][graphic.y >> 7];
			CollisionMap.addEntity(world, graphic.level, graphic.x, graphic.y, ground - graphic.height, 60, graphic, 0, -1L, false);
		}
	}

	@Override
	protected ModelData loadModel(int guard) {
		return SpotAnimation.getDefinition(this.spotId).getModelWithFrame(this.animator.getKey(0), 693671413);
	}
}
