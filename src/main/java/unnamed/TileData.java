package unnamed;

/**
 * The TileData that AbstractMapIcon, MapRegion, MapRegionRenderer and RegionData name.
 */
public abstract class TileData {

	/**
	 * Moves the camera (CameraPos.cameraX, VorbisDecoder.nextId as its y, CameraPosY.cameraY as
	 * its height) an eighth of the way, and at least a unit, toward (x, height, y) in world units.
	 */
	static void smoothCamera(int x, int height, int y, int guard) {
		CameraPos.cameraX = step(CameraPos.cameraX * -325062789, x) * -1197566029;
		VorbisDecoder.nextId = step(VorbisDecoder.nextId * 1343311673, y) * -337711351;
		CameraPosY.cameraY = step(CameraPosY.cameraY * 1615527037, height) * -477405995;
	}

	static int step(int from, int to) {
		int delta = (to - from) / 8;
		if (delta == 0) {
			delta = Integer.signum(to - from);
		}
		return from + delta;
	}
}
