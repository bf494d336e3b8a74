/* Stand-in for the game's server: the effects it shows in the world. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game server's world effects. The console command "tilegfx USERNAME [SPOT]"
 * plays spot animation SPOT (LONG_SPOT when not given) on the tile two east of the player (the
 * graphic-on-tile packet, TILE_GRAPHIC). Its data part (add, in CacheParts.PARTS) puts in
 * LONG_SPOT: ArtFiles' model 0 playing LONG_SEQUENCE, ArtFiles' two frames taken in turn
 * LONG_FRAMES times, so that it shows for LONG_FRAMES cycles.
 * "projectile USERNAME [SPOT]" sends a projectile (PROJECTILE) of SPOT (LONG_SPOT when not given)
 * from the player to the tile five east and three north of it, starting 40 above the ground and
 * ending at 20, in an arc over FLIGHT_CYCLES cycles. Its curves are those of CURVE_SCRIPT (86), a
 * client script the data part puts in: given a curve and a progress (16.16), it gives 0 for curve
 * NONE, the progress for LINEAR and -8p(1 - p), an arc two tiles high at its middle (negative
 * heights are up), for ARC.
 */
public final class Effects implements Feature {
	static final int TILE_GRAPHIC = 41;
	static final int LONG_SEQUENCE = 1;
	static final int LONG_SPOT = 1;
	static final int LONG_FRAMES = 100;
	static final int PROJECTILE = 40;
	static final int FLIGHT_CYCLES = 100;
	static final int CURVE_SCRIPT = 86;
	static final int NONE = 0, ARC = 1, LINEAR = 2;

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
		// locals 0 and 1: the curve and the progress; a jump's operand counts from the next instruction
		cache.group(ScriptFiles.SCRIPTS, CURVE_SCRIPT).file(0, new ScriptFiles.Script().locals(2, 0, 2, 0)
				.op(LOAD, 0).op(ScriptFiles.PUSH_INT, ARC).op(IF_EQ, 7)
				.op(LOAD, 0).op(ScriptFiles.PUSH_INT, LINEAR).op(IF_EQ, 2)
				.op(ScriptFiles.PUSH_INT, 0).op(RETURN)
				.op(LOAD, 1).op(RETURN)
				.op(LOAD, 1).op(ScriptFiles.PUSH_INT, 256).op(ScriptFiles.DIVIDE)
				.op(ScriptFiles.PUSH_INT, 65536).op(LOAD, 1).op(ScriptFiles.SUBTRACT).op(ScriptFiles.PUSH_INT, 256).op(ScriptFiles.DIVIDE)
				.op(ScriptFiles.MULTIPLY).op(ScriptFiles.PUSH_INT, -8).op(ScriptFiles.MULTIPLY).op(RETURN).bytes());
	}

	static final int LOAD = ScriptFiles.LOAD_INT, IF_EQ = 6, RETURN = 11;

	/** The projectile packet (unnamed.Projectiles.read). */
	static byte[] projectile(int spot, int x, int y, int level, int source, int endX, int endY, int target, int startHeight,
			int endHeight, int delay, int duration, int side, int up, int forward) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shorts(out, spot, x, y);
		out.write(level);
		shorts(out, source, endX, endY, target, startHeight, endHeight, delay, duration);
		out.write(side);
		out.write(up);
		out.write(forward);
		return out.toByteArray();
	}

	@Override
	public boolean command(String[] words, Session target) {
		int spot = words.length > 2 ? Integer.parseInt(words[2]) : LONG_SPOT;
		if (words[0].equals("projectile")) {
			target.send(PROJECTILE, projectile(spot, target.x, target.y, target.plane, target.index + 1, target.x + 5, target.y + 3, 0,
					40, 20, 0, FLIGHT_CYCLES, NONE, ARC, LINEAR));
			World.log("projectile " + spot + " from " + target.username + " to " + (target.x + 5) + ", " + (target.y + 3));
			return true;
		}
		if (!words[0].equals("tilegfx")) {
			return false;
		}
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
