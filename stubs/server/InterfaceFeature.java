/* Stand-in for the game's server: its interfaces and inventory. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends each player at login the game frame (InterfaceFiles.FRAME) as the top-level interface,
 * the inventory panel mounted in its side panel and the inventory's items. It reads the clicks on
 * components (logging each action): a tab mounts its panel, the options panel's first button opens
 * the modal interface. A slot swap moves the items in its copy of the inventory, is logged, and is
 * sent back to the client as the slot-swap packet, which moves them there.
 *
 * Server packets (opcode, payload; the client's InterfacePackets): 60 the top-level group (u16);
 * 61 a mount (component int, group u16, modal mode u8); 62 an unmount (component int); 63 an
 * inventory (id u16, size u16, per slot id + 1 u16 and count u8, 255 then an int); 64 a slot swap
 * (first u16, a u16 not read, second u16); 65 a component's flags (component int, start and end
 * of the made-inside components u16, 0xffff the component itself, flags int). Client packets: 60 a click (component int, x, y u16,
 * option u8), 61 a click on an item (the same and its slot u8), 62 an action with script arguments
 * (a size byte and that many bytes), 63 a slot swap (component int, from, to u16), 64 the modal
 * interface closed.
 */
public final class InterfaceFeature implements Feature {
	public static final int TOP_LEVEL = 60, MOUNT = 61, UNMOUNT = 62, INVENTORY = 63, SLOT_SWAP = 64, SET_FLAGS = 65;
	public static final int CLICK = 60, CLICK_ITEM = 61, ARGUMENTS = 62, SWAP = 63, CLOSE_MODAL = 64;
	public static final int MAIN_INVENTORY = 93;
	static final int SLOTS = 28;

	final Map<Session, int[][]> inventories = new ConcurrentHashMap<>();

	@Override
	public void login(Session session) {
		int[] ids = new int[SLOTS];
		int[] counts = new int[SLOTS];
		java.util.Arrays.fill(ids, -1);
		for (int i = 0; i < 6; i++) {
			ids[i * 2] = 1 + i;
			counts[i * 2] = i == 1 ? 150000 : i == 2 ? 25 : 1;
		}
		inventories.put(session, new int[][] {ids, counts});
		session.send(TOP_LEVEL, shorts(InterfaceFiles.FRAME));
		mount(session, InterfaceFiles.SIDE_PANEL, InterfaceFiles.INVENTORY, 1);
		sendInventory(session);
		ByteArrayOutputStream flags = new ByteArrayOutputStream();
		CacheBuilder.writeInt(flags, InterfaceFiles.MUSIC_BUTTON);
		CacheBuilder.writeShort(flags, 0xffff);
		CacheBuilder.writeShort(flags, 0xffff);
		CacheBuilder.writeInt(flags, InterfaceFiles.FIRST_OPTION);
		session.send(SET_FLAGS, flags.toByteArray());
	}

	@Override
	public void logout(Session session) {
		inventories.remove(session);
	}

	@Override
	public boolean packet(Session session, int opcode, DataInputStream in) throws IOException {
		switch (opcode) {
		case CLICK:
		case CLICK_ITEM: {
			int component = in.readInt();
			int x = in.readUnsignedShort();
			int y = in.readUnsignedShort();
			int option = in.readUnsignedByte();
			int slot = opcode == CLICK_ITEM ? in.readUnsignedByte() : -1;
			World.log(session.username + " clicked component " + (component >> 16) + ":" + (component & 0xffff) + " at " + x + "," + y
					+ " option " + option + (slot >= 0 ? " slot " + slot : ""));
			for (int i = 0; i < InterfaceFiles.TABS.length; i++) {
				if (component == InterfaceFiles.TABS[i]) {
					mount(session, InterfaceFiles.SIDE_PANEL, InterfaceFiles.TAB_PANELS[i], 1);
				}
			}
			ScriptVars.clicked(session, component);
			if (component == InterfaceFiles.OPEN_MODAL) {
				mount(session, InterfaceFiles.MODAL_AREA, InterfaceFiles.MODAL, 0);
			}
			return true;
		}
		case ARGUMENTS: {
			byte[] payload = new byte[in.readUnsignedByte()];
			in.readFully(payload);
			java.nio.ByteBuffer read = java.nio.ByteBuffer.wrap(payload);
			read.getInt();
			read.get();
			int component = read.getInt();
			read.getShort();
			String text = new String(payload, 11, Math.max(0, payload.length - 12), java.nio.charset.StandardCharsets.ISO_8859_1);
			World.log(session.username + " component " + (component >> 16) + ":" + (component & 0xffff) + " action with argument \"" + text + "\"");
			return true;
		}
		case SWAP: {
			int component = in.readInt();
			int from = in.readUnsignedShort();
			int to = in.readUnsignedShort();
			int[][] items = inventories.get(session);
			if (items != null && from < SLOTS && to < SLOTS) {
				for (int[] column : items) {
					int kept = column[from];
					column[from] = column[to];
					column[to] = kept;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				CacheBuilder.writeShort(out, from);
				CacheBuilder.writeShort(out, 0);
				CacheBuilder.writeShort(out, to);
				session.send(SLOT_SWAP, out.toByteArray());
			}
			World.log(session.username + " swapped slots " + from + " and " + to + " of component " + (component >> 16) + ":" + (component & 0xffff));
			return true;
		}
		case CLOSE_MODAL:
			World.log(session.username + " closed the modal interface");
			return true;
		default:
			return false;
		}
	}

	static void mount(Session session, int component, int group, int modalMode) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CacheBuilder.writeInt(out, component);
		CacheBuilder.writeShort(out, group);
		out.write(modalMode);
		session.send(MOUNT, out.toByteArray());
	}

	void sendInventory(Session session) {
		int[][] items = inventories.get(session);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CacheBuilder.writeShort(out, MAIN_INVENTORY);
		CacheBuilder.writeShort(out, SLOTS);
		for (int slot = 0; slot < SLOTS; slot++) {
			CacheBuilder.writeShort(out, items[0][slot] + 1);
			if (items[1][slot] >= 255) {
				out.write(255);
				CacheBuilder.writeInt(out, items[1][slot]);
			} else {
				out.write(items[1][slot]);
			}
		}
		session.send(INVENTORY, out.toByteArray());
	}

	static byte[] shorts(int value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CacheBuilder.writeShort(out, value);
		return out.toByteArray();
	}
}
