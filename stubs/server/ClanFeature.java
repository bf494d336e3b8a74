/* Stand-in for the game's server: its one clan, with the clan's settings and channel. */
package server;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * One clan, every logged-in player a member while logged in. At login a player gets the whole
 * settings (opcode 106) and the whole channel (108); every member gets a settings change (107, a
 * ConfigBlock: key, version, records, 0) and a channel change (109, an EventGroup: version,
 * sequence, records, 0) when a player joins (settings record 3, channel 1), leaves (5, 3) or
 * changes rank (2, 2; the console command "rank NAME N"). Every member is on world 1.
 */
public final class ClanFeature implements Feature {
	public static final int SETTINGS = 106;
	public static final int SETTINGS_DELTA = 107;
	public static final int CHANNEL = 108;
	public static final int CHANNEL_DELTA = 109;
	static final long CHANNEL_VERSION = 1;
	static final int WORLD = 1;
	static final int KEY = 0x1234;
	static final String NAME = "Stand-ins";

	/** The members in row order: name, rank, join day (days from epoch day 11745). */
	final List<String> names = new ArrayList<>();
	final List<Integer> ranks = new ArrayList<>();
	final List<Integer> days = new ArrayList<>();
	/** The settings' version and the channel's sequence: the numbers of the next changes. */
	int version;
	long sequence;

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

	static void putLong(ByteArrayOutputStream out, long v) {
		putInt(out, (int) (v >>> 32));
		putInt(out, (int) v);
	}

	byte[] channel() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		putLong(out, CHANNEL_VERSION);
		putLong(out, sequence);
		string(out, NAME);
		out.write(names.size() >> 8);
		out.write(names.size());
		for (int i = 0; i < names.size(); i++) {
			string(out, names.get(i));
			out.write(WORLD >> 8);
			out.write(WORLD);
			out.write(ranks.get(i));
		}
		return out.toByteArray();
	}

	/**
	 * Sends one change of the settings and one of the channel, their records given, to every
	 * member but skip; the version and the sequence step on.
	 */
	synchronized void change(byte[] records, byte[] channelRecords, Session skip) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		putInt(out, KEY);
		out.write(version);
		out.writeBytes(records);
		out.write(0);
		ByteArrayOutputStream channel = new ByteArrayOutputStream();
		putLong(channel, CHANNEL_VERSION);
		putLong(channel, sequence);
		channel.writeBytes(channelRecords);
		channel.write(0);
		version = (version + 1) & 255;
		sequence++;
		for (Session session : World.sessions()) {
			if (session != skip && names.contains(session.username)) {
				session.send(SETTINGS_DELTA, out.toByteArray());
				session.send(CHANNEL_DELTA, channel.toByteArray());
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
		ByteArrayOutputStream member = new ByteArrayOutputStream();
		member.write(1);
		member.write(255);
		string(member, session.username);
		putInt(member, WORLD);
		member.write(0);
		putLong(member, 0);
		change(join.toByteArray(), member.toByteArray(), session);
		session.send(SETTINGS, settings());
		session.send(CHANNEL, channel());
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
		change(new byte[] {5, (byte) (row >> 8), (byte) row}, new byte[] {3, (byte) (row >> 8), (byte) row}, session);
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
			ByteArrayOutputStream member = new ByteArrayOutputStream();
			member.write(2);
			putInt(member, row);
			member.write(rank);
			putInt(member, WORLD);
			putLong(member, 0);
			string(member, target.username);
			change(out.toByteArray(), member.toByteArray(), null);
		}
		return true;
	}
}
