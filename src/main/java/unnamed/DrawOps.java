package unnamed;

/**
 * The map's terrain decoder (loadTile, one tile of a region's terrain file at a time) and the
 * size of a turn in angle units.
 *
 * A tile's entry: a mask byte, then what it flags: 1 a height byte (the corner height is -8 times
 * it), 2 an overlay id and its shape and rotation (shape << 2 | rotation), 4 the tile's settings,
 * 8 an underlay id. Without a height, level 0 takes the rolling ground at the tile's world
 * position (worldX, worldY) and a level above stands 240 over the one below. The overlay's
 * rotation is turned by rotation, the turn of the chunk being placed. A tile at x or y outside the
 * scene (the callers pass -1 to skip one) is read and dropped.
 */
public class DrawOps {
	/** A full turn in the angle units of the camera (Camera, StringEntry.toAngleIndex). */
	static int getFullTurn(int guard) {
		// 16384 to a full turn, so a quarter turn is 4096.
		return 16384;
	}

	static final void loadTile(Scene scene, ByteBuffer buffer, int plane, int x, int y, int worldX, int worldY, int rotation, int guard) {
		// The fields follow in bit order 1, 2, 4, 8; the reads must keep that order.
		int mask = ByteBuffer.readUByteStatic2(buffer, -346779531);
		// MIN_VALUE marks that no height was read; a read height lies between -2040 and 0, so it
		// never clashes.
		int height = Integer.MIN_VALUE;
		int overlay = 0;
		int overlayShape = 0;
		int settings = 0;
		int underlay = 0;
		if ((mask & 1) != 0) {
			height = -8 * ByteBuffer.readUByteStatic2(buffer, -346779531);
		}
		if ((mask & 2) != 0) {
			overlay = ByteBuffer.readUByteStatic2(buffer, -346779531);
			overlayShape = ByteBuffer.readUByteStatic2(buffer, -346779531);
		}
		if ((mask & 4) != 0) {
			settings = ByteBuffer.readUByteStatic2(buffer, -346779531);
		}
		if ((mask & 8) != 0) {
			underlay = ByteBuffer.readUByteStatic2(buffer, -346779531);
		}
		// Everything is read before this check, so the buffer moves past a dropped tile too.
		if (x < 0 || y < 0 || x >= 104 || y >= 104) {
			return;
		}
		if (height == Integer.MIN_VALUE) {
			// Heights grow downward: ground of 48 is stored as -48, and each level up takes 240
			// more off.
			height = plane == 0 ? -groundHeight(worldX, worldY) : scene.tileHeights[plane - 1][x][y] - 240;
		}
		scene.tileHeights[plane][x][y] = height;
		scene.overlays[plane][x][y] = (byte) overlay;
		// shape << 2 | rotation: 0x0B is shape 2, rotation 3.
		scene.overlayShapes[plane][x][y] = (byte) (overlayShape >> 2);
		// Added before masking, so it wraps: rotation 3 turned by 2 gives 1.
		scene.overlayRotations[plane][x][y] = (byte) (overlayShape + rotation & 3);
		scene.tileFlags[plane][x][y] = (byte) settings;
		scene.underlays[plane][x][y] = (byte) underlay;
	}

	/**
	 * The rolling ground's height above the sea at a world tile: two crossing waves of 0 to 96
	 * units, the same wherever the tile is loaded from.
	 */
	static int groundHeight(int worldX, int worldY) {
		// The wave runs from -1.5 to 1.5, so the height runs from 0 to 96.
		double wave = Math.sin(worldX / 9.0) * Math.cos(worldY / 11.0) + 0.5 * Math.sin((worldX + worldY) / 7.0);
		return 48 + (int) (wave * 32.0);
	}

	/** Whether sound is on (NamedEntry.setSampleRate). */
	static boolean enabled;
}
