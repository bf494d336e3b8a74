/* Stand-in for the game's server: its one clan, with the clan's settings and channel. */
package server;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * One clan, every logged-in player a member while logged in. At login a player gets the whole
 * settings (opcode 106); every member gets a settings change (107, a ConfigBlock: key, version,
 * records, 0) when a player joins (record 3), leaves (record 5) or changes rank (record 2, the
 * console command "rank NAME N").
 */
public final class ClanFeature implements Feature {
	public static final int SETTINGS = 106;
	public static final int SETTINGS_DELTA = 107;
	static final int KEY = 0x1234;
	static final String NAME = "Stand-ins";

	/** The members in row order: name, rank, join day (days from epoch day 11745). */
	final List<String> names = new ArrayList<>();
	final List<Integer> ranks = new ArrayList<>();
	final List<Integer> days = new ArrayList<>();
	/** The settings' version: the number of the next change. */
	int version;

	static void string(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes(SocialFeature.TEXT));
		out.write(0);
	}

	static void putInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	byte[] settings() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		putInt(out, KEY);
		out.write(version);
		string(out, NAME);
		out.write(names.size() >> 8);
		out.write(names.size());
		for (int i = 0; i < names.size(); i++) {
			string(out, names.get(i));
			out.write(ranks.get(i));
			out.write(days.get(i) >> 8);
			out.write(days.get(i));
		}
		return out.toByteArray();
	}

	/** Sends one change, its records given, to every member but skip; the version steps on. */
	synchronized void change(byte[] records, Session skip) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		putInt(out, KEY);
		out.write(version);
		out.writeBytes(records);
		out.write(0);
		version = (version + 1) & 255;
		for (Session session : World.sessions()) {
			if (session != skip && names.contains(session.username)) {
				session.send(SETTINGS_DELTA, out.toByteArray());
			}
		}
	}

	@Override
	public synchronized void login(Session session) {
		ByteArrayOutputStream join = new ByteArrayOutputStream();
		join.write(3);
		join.write(255);
		string(join, session.username);
		names.add(session.username);
		ranks.add(0);
		days.add((int) (LocalDate.now().toEpochDay() - 11745));
		change(join.toByteArray(), session);
		session.send(SETTINGS, settings());
	}

	@Override
	public synchronized void logout(Session session) {
		int row = names.indexOf(session.username);
		if (row < 0) {
			return;
		}
		names.remove(row);
		ranks.remove(row);
		days.remove(row);
		change(new byte[] {5, (byte) (row >> 8), (byte) row}, session);
	}

	@Override
	public synchronized boolean command(String[] words, Session target) {
		if (!words[0].equals("rank") || words.length < 3) {
			return false;
		}
		int row = names.indexOf(target.username);
		if (row >= 0) {
			int rank = Integer.parseInt(words[2]);
			ranks.set(row, rank);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(2);
			putInt(out, row);
			out.write(rank);
			change(out.toByteArray(), null);
		}
		return true;
	}
}
