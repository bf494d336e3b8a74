/* Stand-in for the game's server: the struct table it pushes to the client. */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game server's struct table (unnamed.RecordTable): struct STRUCT (config group
 * 75) holds an int (its primary value) and a text (its secondary value); at login the table gets
 * one entry of it in SLOT, keyed by the session's index, with the login count and the username.
 * Script CHANGE (85) is what the client runs on an entry's addition or removal: it sets varp SEEN to
 * the slot and writes the change into the chat box's line. The console command "struct USERNAME
 * KEY" replaces the entry by one of key KEY (its removal then its addition); "structvalue USERNAME
 * N" sets the entry's int to N (STRUCT_TABLE_VALUES, no script).
 */
public final class StructTable implements Feature {
	public static final int STRUCT_TABLE = 86;
	public static final int STRUCT_TABLE_VALUES = 87;
	public static final int STRUCT_GROUP = 75;
	public static final int STRUCT = 0;
	public static final int CHANGE = 85;
	public static final int SEEN = 9;
	public static final int SLOT = 3;
	/** The struct's value types (unnamed.TypeLookup: 4 a text, any other an int). */
	static final int INT = 0, TEXT = 4;

	int logins;

	static void add(CacheBuilder cache) {
		ByteArrayOutputStream struct = new ByteArrayOutputStream();
		struct.write(7);
		shorts(struct, 1);
		medium(struct, INT);
		ScriptFiles.writeInt(struct, 0);
		struct.write(8);
		shorts(struct, 1);
		medium(struct, TEXT);
		struct.write(0);
		struct.write(0);
		cache.group(ArtFiles.CONFIG, STRUCT_GROUP).file(STRUCT, struct.toByteArray());
		// int arguments: the struct and the slot; text argument: the key
		cache.group(ScriptFiles.SCRIPTS, CHANGE).file(0, new ScriptFiles.Script().locals(2, 1, 2, 1)
				.op(ScriptFiles.LOAD_INT, 1).op(ScriptFiles.SET_VARP, SEEN)
				.text("Struct ").op(ScriptFiles.LOAD_INT, 0).op(ScriptFiles.INT_TO_STRING).text(" changed in slot ")
				.op(ScriptFiles.LOAD_INT, 1).op(ScriptFiles.INT_TO_STRING).op(ScriptFiles.JOIN, 4)
				.op(ScriptFiles.SET_TEXT, InterfaceFiles.FRAME << 16 | 4).bytes());
	}

	/** STRUCT_TABLE with one entry of STRUCT in SLOT: its key, its int and its text. */
	public static byte[] entry(long key, int value, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shorts(out, SLOT, STRUCT);
		ScriptFiles.writeInt(out, (int) (key >>> 32));
		ScriptFiles.writeInt(out, (int) key);
		ScriptFiles.writeInt(out, value);
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
		return out.toByteArray();
	}

	/** STRUCT_TABLE_VALUES setting the int of the entry in SLOT (primary values, kind 1, base type int). */
	public static byte[] value(int value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shorts(out, SLOT);
		ScriptFiles.writeInt(out, STRUCT << 20 | 1 << 18 | 0);
		ScriptFiles.writeInt(out, value);
		return out.toByteArray();
	}

	@Override
	public void login(Session session) {
		session.send(STRUCT_TABLE, entry(session.index, ++logins, session.username));
	}

	@Override
	public boolean command(String[] words, Session target) {
		if (words[0].equals("struct")) {
			long key = words.length > 2 ? Long.parseLong(words[2]) : target.index + 1000;
			target.send(STRUCT_TABLE, entry(key, logins, target.username));
			World.log("struct table of " + target.username + ": slot " + SLOT + " keyed " + key);
			return true;
		}
		if (words[0].equals("structvalue")) {
			int value = words.length > 2 ? Integer.parseInt(words[2]) : 0;
			target.send(STRUCT_TABLE_VALUES, value(value));
			World.log("struct table of " + target.username + ": slot " + SLOT + " int " + value);
			return true;
		}
		return false;
	}

	static void shorts(ByteArrayOutputStream out, int... values) {
		for (int v : values) {
			out.write(v >> 8);
			out.write(v);
		}
	}

	static void medium(ByteArrayOutputStream out, int v) {
		out.write(v >> 16);
		out.write(v >> 8);
		out.write(v);
	}
}
