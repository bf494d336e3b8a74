/* Stand-in for the game's server: what it does with the options chosen in the client's menus. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The menus' packets. It logs each option chosen (what, which id or index, which tile) and
 * answers: a door's Open puts an open door in its place and Close the shut one back, for every
 * player (the loc change, opcode 51: world x and y as shorts, level, id as a short, type and
 * rotation); examine and the other options answer with a game message. At login it sets the
 * options other players' menus offer (opcode 50: slot, priority, text ending in a 0 byte).
 *
 * Client packets: 50 to 54 a loc's options 0 to 4, each laid out as the client's
 * PositionSync.applySpawnPacket writes it (the run flag, the loc's world x and y, its id's halves,
 * in their own orders and byte transforms); 55 an NPC's option and 56 a player's (the option, a
 * byte; the index, a short); 57 examine (what: 0 a loc, 1 an NPC, 2 an item; the id, an int); 58 a
 * component used on a target (14 bytes).
 */
public final class MenuFeature implements Feature {
	public static final int PLAYER_OPTION = 50;
	public static final int LOC_CHANGE = 51;
	static final int LOC_OPTION_FIRST = 50;
	static final int LOC_OPTION_LAST = 54;
	static final int NPC_OPTION = 55;
	static final int PLAYER_OPTION_IN = 56;
	static final int EXAMINE = 57;
	static final int TARGET = 58;
	/** The options other players offer, by slot. */
	static final String[] OPTIONS = {null, null, "Follow", "Trade with"};
	/** The loc types' names, for the log and the examine answers. */
	static final Map<Integer, String> NAMES = Map.of(MapFiles.WALL, "wall", MapFiles.DOOR, "door", MapFiles.OPEN_DOOR, "door",
			MapFiles.TREE, "tree", MapFiles.TABLE, "table", MapFiles.FLOWERS, "flowers");
	/** The doors standing open, by world tile (x << 16 | y). */
	static final Map<Integer, Boolean> open = new ConcurrentHashMap<>();

	@Override
	public void login(Session session) {
		for (int slot = 0; slot < OPTIONS.length; slot++) {
			if (OPTIONS[slot] != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				out.write(slot);
				out.write(0);
				out.writeBytes(OPTIONS[slot].getBytes(StandardCharsets.ISO_8859_1));
				out.write(0);
				session.send(PLAYER_OPTION, out.toByteArray());
			}
		}
	}

	@Override
	public boolean packet(Session session, int opcode, DataInputStream in) throws IOException {
		if (opcode >= LOC_OPTION_FIRST && opcode <= LOC_OPTION_LAST) {
			int[] loc = readLocOption(opcode, in);
			int option = opcode - LOC_OPTION_FIRST;
			int id = loc[3];
			String name = NAMES.getOrDefault(id, "loc " + id);
			World.log(session.username + " chose loc option " + option + " on " + name + " (id " + id + ") at " + loc[1] + ", " + loc[2]
					+ (loc[0] == 1 ? " (running)" : ""));
			if ((id == MapFiles.DOOR || id == MapFiles.OPEN_DOOR) && option == 0) {
				boolean opening = id == MapFiles.DOOR;
				if (opening) {
					open.put(loc[1] << 16 | loc[2], true);
				} else {
					open.remove(loc[1] << 16 | loc[2]);
				}
				for (Session other : World.sessions()) {
					other.send(LOC_CHANGE, locChange(loc[1], loc[2], 0, opening ? MapFiles.OPEN_DOOR : MapFiles.DOOR, 0, opening ? 1 : 0));
				}
				World.log("the door at " + loc[1] + ", " + loc[2] + (opening ? " opens" : " shuts"));
			} else {
				ChatFeature.gameMessage(session, "Nothing interesting happens.");
			}
			return true;
		}
		switch (opcode) {
		case NPC_OPTION:
		case PLAYER_OPTION_IN: {
			int option = in.readUnsignedByte();
			int index = in.readUnsignedShort();
			String what = opcode == NPC_OPTION ? "NPC " + index : "player " + nameOf(index);
			World.log(session.username + " chose option " + option + " on " + what);
			ChatFeature.gameMessage(session, "Nothing interesting happens.");
			return true;
		}
		case EXAMINE: {
			int kind = in.readUnsignedByte();
			int id = in.readInt();
			String what = kind == 0 ? NAMES.getOrDefault(id, "loc " + id) : kind == 1 ? "NPC " + id : "item " + id;
			World.log(session.username + " examined " + what + " (id " + id + ")");
			ChatFeature.gameMessage(session, kind == 0 && NAMES.containsKey(id) ? "It's a " + NAMES.get(id) + "." : "You see nothing special.");
			return true;
		}
		case TARGET: {
			byte[] payload = new byte[14];
			in.readFully(payload);
			World.log(session.username + " used a component on a target");
			return true;
		}
		default:
			return false;
		}
	}

	/** The username of the player with index, or its index when none is logged in under it. */
	static String nameOf(int index) {
		for (Session session : World.sessions()) {
			if (session.index == index) {
				return session.username;
			}
		}
		return "#" + index;
	}

	/** A loc option packet's run flag, world x and y, and loc id, read in its opcode's layout. */
	static int[] readLocOption(int opcode, DataInputStream in) throws IOException {
		int run;
		int x;
		int y;
		int low;
		int high;
		switch (opcode) {
		case 50:
			run = in.readUnsignedByte() - 128 & 0xff;
			y = shortLE(in);
			high = in.readUnsignedByte() << 8 | in.readUnsignedByte() - 128 & 0xff;
			x = shortLE(in);
			low = (in.readUnsignedByte() - 128 & 0xff) | in.readUnsignedByte() << 8;
			break;
		case 51:
			y = in.readUnsignedShort();
			high = 128 - in.readUnsignedByte() & 0xff;
			run = in.readUnsignedByte() - 128 & 0xff;
			low = in.readUnsignedShort();
			x = shortLE(in);
			break;
		case 52:
			high = in.readUnsignedByte() - 128 & 0xff;
			run = in.readUnsignedByte() - 128 & 0xff;
			y = (in.readUnsignedByte() - 128 & 0xff) | in.readUnsignedByte() << 8;
			low = shortLE(in);
			x = in.readUnsignedShort();
			break;
		case 53:
			run = -in.readUnsignedByte() & 0xff;
			low = shortLE(in);
			y = in.readUnsignedShort();
			high = -in.readUnsignedByte() & 0xff;
			x = in.readUnsignedShort();
			break;
		default:
			y = shortLE(in);
			x = in.readUnsignedShort();
			high = -in.readUnsignedByte() & 0xff;
			run = in.readUnsignedByte() - 128 & 0xff;
			low = shortLE(in);
			break;
		}
		return new int[] {run, x, y, high << 16 | low};
	}

	static int shortLE(DataInputStream in) throws IOException {
		return in.readUnsignedByte() | in.readUnsignedByte() << 8;
	}

	static byte[] locChange(int x, int y, int level, int id, int type, int rotation) {
		return new byte[] {(byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y, (byte) level, (byte) (id >> 8), (byte) id, (byte) type,
				(byte) rotation};
	}
}
