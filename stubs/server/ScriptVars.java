/* Stand-in for the game's server: the players' stats and variables. */
package server;

import java.io.ByteArrayOutputStream;

/**
 * The stand-in's stats and variables: at login it sends each player three stats and the option
 * varps (ScriptFiles) at their starting values; the console's "varp USERNAME ID VALUE" sets a
 * varp. Each varp it sets is logged.
 */
public final class ScriptVars implements Feature {
	/** The server's packets: a varp (small and large value) and a stat (unnamed.GameSession). */
	static final int VARP_SMALL = 80;
	static final int VARP_LARGE = 81;
	static final int STAT = 82;

	@Override
	public void login(Session session) {
		int[][] stats = { { 0, 40, 45, 45_000 }, { 1, 30, 30, 13_363 }, { 2, 52, 50, 101_333 } };
		for (int[] stat : stats) {
			session.send(STAT, new byte[] { (byte) stat[0], (byte) stat[1], (byte) stat[2], (byte) (stat[3] >> 24),
					(byte) (stat[3] >> 16), (byte) (stat[3] >> 8), (byte) stat[3] });
		}
		setVarp(session, ScriptFiles.BRIGHTNESS, 2);
		setVarp(session, ScriptFiles.MUSIC, 0);
		setVarp(session, ScriptFiles.SOUND, 0);
		setVarp(session, ScriptFiles.AREA, 0);
	}

	@Override
	public boolean command(String[] words, Session target) {
		if (!words[0].equals("varp") || words.length != 4) {
			return false;
		}
		setVarp(target, Integer.parseInt(words[2]), Integer.parseInt(words[3]));
		return true;
	}

	/** Sends varp id's value, in the small packet when it fits a byte. */
	static void setVarp(Session session, int id, int value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(id >> 8);
		out.write(id);
		boolean small = value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE;
		if (small) {
			out.write(value);
		} else {
			ScriptFiles.writeInt(out, value);
		}
		session.send(small ? VARP_SMALL : VARP_LARGE, out.toByteArray());
		World.log("varp " + id + " = " + value + " for " + session.username);
	}
}
