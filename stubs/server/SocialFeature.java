/* Stand-in for the game's server: its friends and ignore lists. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each username's friends and ignores, kept in memory while the server runs. At login a player
 * gets both lists (opcodes 101 and 102), each friend on world 1 while logged in; adds and
 * removes (client opcodes 102 to 105) change them, and whoever has a player as a friend gets a
 * notice (a change record) when that player logs in or out.
 */
public final class SocialFeature implements Feature {
	public static final int FRIENDS = 101;
	public static final int IGNORES = 102;
	public static final int ADD_FRIEND = 102;
	public static final int REMOVE_FRIEND = 103;
	public static final int ADD_IGNORE = 104;
	public static final int REMOVE_IGNORE = 105;
	static final int WORLD = 1;
	static final Charset TEXT = Charset.forName("windows-1252");

	final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
	final Map<String, Set<String>> ignores = new ConcurrentHashMap<>();

	static String key(String name) {
		return name.trim().toLowerCase().replace(' ', '_');
	}

	static Session online(String name) {
		for (Session session : World.sessions()) {
			if (key(session.username).equals(key(name))) {
				return session;
			}
		}
		return null;
	}

	static void string(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes(TEXT));
		out.write(0);
	}

	/** A friends list record: flags (1 a change), the name, no previous name, the world, rank 0. */
	public static void friend(ByteArrayOutputStream out, int flags, String name, int world) {
		out.write(flags);
		string(out, name);
		string(out, "");
		out.write(world >> 8);
		out.write(world);
		out.write(0);
	}

	Set<String> list(Map<String, Set<String>> lists, Session session) {
		return lists.computeIfAbsent(key(session.username), k -> new LinkedHashSet<>());
	}

	@Override
	public void login(Session session) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String name : list(friends, session)) {
			friend(out, 0, name, online(name) == null ? 0 : WORLD);
		}
		session.send(FRIENDS, out.toByteArray());
		out = new ByteArrayOutputStream();
		for (String name : list(ignores, session)) {
			out.write(0);
			string(out, name);
			string(out, "");
			string(out, "");
		}
		session.send(IGNORES, out.toByteArray());
		notice(session, WORLD);
	}

	@Override
	public void logout(Session session) {
		notice(session, 0);
	}

	/** Tells everyone who has session's player as a friend that it is now on world (0 offline). */
	void notice(Session session, int world) {
		for (Session other : World.sessions()) {
			if (other != session && list(friends, other).stream().anyMatch(name -> key(name).equals(key(session.username)))) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				friend(out, 1, session.username, world);
				other.send(FRIENDS, out.toByteArray());
			}
		}
	}

	@Override
	public boolean packet(Session session, int opcode, DataInputStream in) throws IOException {
		if (opcode < ADD_FRIEND || opcode > REMOVE_IGNORE) {
			return false;
		}
		byte[] payload = new byte[in.readUnsignedByte()];
		in.readFully(payload);
		String name = new String(payload, 0, payload.length - 1, TEXT);
		Set<String> list = list(opcode <= REMOVE_FRIEND ? friends : ignores, session);
		if (opcode == ADD_FRIEND || opcode == ADD_IGNORE) {
			list.add(name);
		} else {
			list.removeIf(held -> key(held).equals(key(name)));
		}
		World.log(session.username + (opcode == ADD_FRIEND ? " adds friend " : opcode == REMOVE_FRIEND ? " removes friend "
				: opcode == ADD_IGNORE ? " ignores " : " stops ignoring ") + name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (opcode == ADD_FRIEND) {
			friend(out, 0, name, online(name) == null ? 0 : WORLD);
			session.send(FRIENDS, out.toByteArray());
		} else if (opcode == ADD_IGNORE) {
			out.write(0);
			string(out, name);
			string(out, "");
			string(out, "");
			session.send(IGNORES, out.toByteArray());
		}
		return true;
	}
}
