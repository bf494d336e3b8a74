/* Stand-in for the game's server: the effects it shows in the world. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game server's world effects. The console command "tilegfx USERNAME [SPOT]"
 * plays spot animation SPOT (LONG_SPOT when not given) on the tile two east of the player (the
 * graphic-on-tile packet, TILE_GRAPHIC). Its data part (add, in CacheParts.PARTS) puts in
 * LONG_SPOT: ArtFiles' model 0 playing LONG_SEQUENCE, ArtFiles' two frames taken in turn
 * LONG_FRAMES times, so that it shows for LONG_FRAMES cycles.
 */
public final class Effects implements Feature {
	static final int TILE_GRAPHIC = 41;
	static final int LONG_SEQUENCE = 1;
	static final int LONG_SPOT = 1;
	static final int LONG_FRAMES = 100;

	static void add(CacheBuilder cache) {
		ByteArrayOutputStream sequence = new ByteArrayOutputStream();
		sequence.write(1);
		shorts(sequence, LONG_FRAMES);
		for (int i = 0; i < LONG_FRAMES; i++) {
			shorts(sequence, i & 1);
		}
		for (int i = 0; i < LONG_FRAMES; i++) {
			shorts(sequence, 0);
		}
		sequence.write(0);
		cache.group(ArtFiles.CONFIG, 12).file(LONG_SEQUENCE, sequence.toByteArray());
		ByteArrayOutputStream spot = new ByteArrayOutputStream();
		spot.write(2);
		shorts(spot, LONG_SEQUENCE);
		spot.write(3);
		shorts(spot, 0, 0);
		spot.write(0);
		cache.group(ArtFiles.CONFIG, 13).file(LONG_SPOT, spot.toByteArray());
	}

	@Override
	public boolean command(String[] words, Session target) {
		if (!words[0].equals("tilegfx")) {
			return false;
		}
		int spot = words.length > 2 ? Integer.parseInt(words[2]) : LONG_SPOT;
		target.send(TILE_GRAPHIC, tileGraphic(spot, target.x + 2, target.y, target.plane, 0, 0));
		World.log("spot animation " + spot + " at " + (target.x + 2) + ", " + target.y + " for " + target.username);
		return true;
	}

	/** The graphic-on-tile packet: spot, tile x and y, level, height and delay (unnamed.TileGraphic.read). */
	static byte[] tileGraphic(int spot, int x, int y, int level, int height, int delay) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shorts(out, spot, x, y);
		out.write(level);
		shorts(out, height, delay);
		return out.toByteArray();
	}

	static void shorts(ByteArrayOutputStream out, int... values) {
		for (int value : values) {
			out.write(value >> 8);
			out.write(value);
		}
	}
}
