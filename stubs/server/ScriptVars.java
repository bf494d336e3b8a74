/* Stand-in for the game's server: the players' stats and variables. */
package server;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's stats and variables: at login it sends each player three stats and the option
 * varps (ScriptFiles) at their starting values; a click on the options panel's brightness button
 * (InterfaceFeature hands it on) sets varp BRIGHTNESS to its next value (1 to 4, then 1 again, as
 * the button's script does on the client); the console's "varp USERNAME ID VALUE" sets a varp.
 * Each varp it sets is logged.
 */
public final class ScriptVars implements Feature {
	/** The server's packets: a varp (small and large value) and a stat (unnamed.GameSession). */
	static final int VARP_SMALL = 80;
	static final int VARP_LARGE = 81;
	static final int STAT = 82;

	static final Map<Session, Integer> brightness = new ConcurrentHashMap<>();

	@Override
	public void login(Session session) {
		int[][] stats = { { 0, 40, 45, 45_000 }, { 1, 30, 30, 13_363 }, { 2, 52, 50, 101_333 } };
		for (int[] stat : stats) {
			session.send(STAT, new byte[] { (byte) stat[0], (byte) stat[1], (byte) stat[2], (byte) (stat[3] >> 24),
					(byte) (stat[3] >> 16), (byte) (stat[3] >> 8), (byte) stat[3] });
		}
		brightness.put(session, 2);
		setVarp(session, ScriptFiles.BRIGHTNESS, 2);
		setVarp(session, ScriptFiles.MUSIC, 0);
		setVarp(session, ScriptFiles.SOUND, 0);
		setVarp(session, ScriptFiles.AREA, 0);
	}

	@Override
	public void logout(Session session) {
		brightness.remove(session);
	}

	static void clicked(Session session, int component) {
		if (component == InterfaceFiles.BRIGHTNESS_BUTTON) {
			int next = brightness.getOrDefault(session, 2) % 4 + 1;
			brightness.put(session, next);
			setVarp(session, ScriptFiles.BRIGHTNESS, next);
		}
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
