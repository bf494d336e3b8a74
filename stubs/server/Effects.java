/* Stand-in for the game's server: the effects it shows in the world. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game server's world effects. The console command "tilegfx USERNAME [SPOT]"
 * plays spot animation SPOT (0, ArtFiles' one, when not given) on the tile two east of the player
 * (the graphic-on-tile packet, TILE_GRAPHIC).
 */
public final class Effects implements Feature {
	static final int TILE_GRAPHIC = 41;

	@Override
	public boolean command(String[] words, Session target) {
		if (!words[0].equals("tilegfx")) {
			return false;
		}
		int spot = words.length > 2 ? Integer.parseInt(words[2]) : 0;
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
