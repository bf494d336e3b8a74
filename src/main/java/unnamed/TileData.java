package unnamed;

/**
 * The tile data of a world map region (MapRegion, 64x64 tiles) or of one 8x8 chunk of it
 * (RegionData): its header (plane, plane count, base, region) and, once loaded, per plane the
 * overlay ids, shapes and rotations, the objects, and the underlay ids of plane 0. Ids are stored
 * plus one, so 0 means none.
 * <p>
 * A tile's bytes: a flag byte; with bit 1 the underlay id (unsigned short); with bit 2, for each
 * plane, the overlay id (unsigned short) and, where it is not 0, the shape and rotation
 * (shape << 2 | rotation); with bit 4, for each plane, an object count (unsigned byte) and for
 * each object its id (unsigned short) and type and rotation (type << 2 | rotation).
 */
public abstract class TileData {

	int plane;
	int planes;
	int baseX;
	int baseY;
	int regionX;
	int regionY;
	short[][][] underlays;
	short[][][] overlays;
	byte[][][] overlayShapes;
	byte[][][] overlayRotations;
	MapLoc[][][][] objects;
	boolean loaded;

	abstract void parseData(ByteBuffer buffer, int check);

	abstract void parseHeader(ByteBuffer buffer);

	abstract void parseBody(ByteBuffer buffer);

	/**
	 * Reads one tile's bytes into local tile x, y (0 to 63) of every plane.
	 */
	void readLocation(int x, int y, ByteBuffer buffer, byte guard) {
		int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
		// The plane count is read through its multiplier; every per-plane loop below uses it.
		int planeCount = planes * -1667236931;
		// Only plane 0 holds an underlay.
		if ((flags & 1) != 0) {
			// The short cast makes ids above 32767 negative in the array unless masked back.
			underlays[0][x][y] = (short) ByteBuffer.readUShortStaticC(buffer, -1091999984);
		}
		if ((flags & 2) != 0) {
			for (int level = 0; level < planeCount; level++) {
				overlays[level][x][y] = (short) ByteBuffer.readUShortStaticC(buffer, -1091999984);
				// Shape and rotation follow only a non-zero overlay; reading them regardless would
				// misalign every later byte.
				if (overlays[level][x][y] != 0) {
					int shape = ByteBuffer.readUByteStatic2(buffer, -346779531);
					// With the byte 0x0E this gives shape 3 and rotation 2.
					overlayShapes[level][x][y] = (byte) (shape >> 2);
					overlayRotations[level][x][y] = (byte) (shape & 3);
				}
			}
		}
		if ((flags & 4) != 0) {
			for (int level = 0; level < planeCount; level++) {
				int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
				// A zero count leaves that plane's objects at this tile as they were.
				if (count == 0) {
					continue;
				}
				MapLoc[] locs = new MapLoc[count];
				for (int i = 0; i < count; i++) {
					int id = ByteBuffer.readUShortStaticC(buffer, -1091999984);
					int typeAndRotation = ByteBuffer.readUByteStatic2(buffer, -346779531);
					// The type is the upper six bits, the rotation the lower two.
					locs[i] = new MapLoc(id, typeAndRotation >> 2, typeAndRotation & 3);
				}
				objects[level][x][y] = locs;
			}
		}
	}

	/**
	 * Reads the tiles from the map file's bytes (the chunks of one region read one after another
	 * from the same buffer). A null buffer, a file not yet there, leaves the data unloaded.
	 */
	void load(ByteBuffer buffer, byte guard) {
		// Data already loaded is not read again, and the buffer is left where it stands.
		if (loaded || buffer == null) {
			return;
		}
		parseData(buffer, -1811901292);
		// Set only after parseData returns, so a throw leaves the data unloaded.
		loaded = true;
	}

	static boolean isLoaded(TileData tile, byte guard) {
		return tile.loaded;
	}

	/**
	 * Drops the tile arrays; the header stays, and a later load reads the tiles again.
	 */
	static void release(TileData tile, byte guard) {
		tile.underlays = null;
		tile.overlays = null;
		tile.overlayShapes = null;
		tile.overlayRotations = null;
		tile.objects = null;
		// Cleared with the arrays so that load reads the tiles again.
		tile.loaded = false;
	}

	static int regionYOf(RegionData region, byte guard) {
		return region.regionY * -456391909;
	}

	/**
	 * Moves the camera (CameraPos.cameraX, VorbisDecoder.nextId as its y, CameraPosY.cameraY as
	 * its height) an eighth of the way, and at least a unit, toward (x, height, y) in world units.
	 */
	static void smoothCamera(int x, int height, int y, int guard) {
		// Each coordinate is read through one multiplier, stepped, and stored back through
		// another; the two must stay paired.
		CameraPos.cameraX = step(CameraPos.cameraX * -325062789, x) * -1197566029;
		VorbisDecoder.nextId = step(VorbisDecoder.nextId * 1343311673, y) * -337711351;
		CameraPosY.cameraY = step(CameraPosY.cameraY * 1615527037, height) * -477405995;
	}

	static int step(int from, int to) {
		// Integer division rounds toward zero: from 0 to 100 steps 12; from 0 to 5 gives 0, so the
		// sign steps 1.
		int delta = (to - from) / 8;
		if (delta == 0) {
			// The last seven units are covered one at a time, and from stays put once it equals
			// to.
			delta = Integer.signum(to - from);
		}
		return from + delta;
	}
}
