package unnamed;

/**
 * The game session's interface packets (GameSession.dispatch hands them here), each read from
 * the packet's payload:
 * <ul>
 * <li>TOP_LEVEL: the top-level interface's group (u16); the interfaces mounted before stay.</li>
 * <li>MOUNT: the component (int), the group mounted in it (u16) and the modal mode (u8: 0 a
 * modal interface, which a close button closes and a new modal one replaces; 1 any other).</li>
 * <li>UNMOUNT: the component (int) whose group goes.</li>
 * <li>INVENTORY: the inventory (u16), its slot count (u16), then per slot the item id plus one
 * (u16, 0 empty) and the count (u8, 255 followed by the count as an int).</li>
 * <li>SLOT_SWAP: two slots of client.slots to swap (ScaleSetting.swapSlots).</li>
 * <li>SET_FLAGS: the flags the server sets on a component (int) for the components made inside
 * it from start to end (u16 each, 0xffff for -1, the component itself): the flags (int), kept
 * in Node5.cache as a Config.</li>
 * </ul>
 */
final class InterfacePackets {
	static final int TOP_LEVEL = 60;
	static final int MOUNT = 61;
	static final int UNMOUNT = 62;
	static final int INVENTORY = 63;
	static final int SLOT_SWAP = 64;
	static final int SET_FLAGS = 65;
	/** The inventory the slot-swap packet reorders: client.slots. */
	static final int MAIN_INVENTORY = 93;

	/** Reads one of the packets above; false when the opcode is none of them. */
	static boolean read(int opcode, BitBuffer packet) {
		Node5 ui = GameState.instance;
		switch (opcode) {
		case TOP_LEVEL:
			// The group is stored multiplied, as mode is read; interfaces already mounted are not
			// cleared.
			ui.mode = ByteBuffer.readUShortStaticC(packet, 0) * -1130371137;
			// Presses made before there was a frame (on the login screen) are not its.
			InputListener.nextPress();
			// Both are taken so the new frame sees neither the old press nor its release.
			InputListener.nextRelease();
			return true;
		case MOUNT:
			// Fields come in packet order: component, group, then mode.
			int component = packet.readInt((byte) 1);
			int group = ByteBuffer.readUShortStaticC(packet, 0);
			int modalMode = packet.readUByteRaw();
			mount(ui, component, group, modalMode);
			return true;
		case UNMOUNT:
			// Unmounting an empty component does nothing.
			LinkedEntry old = ui.pending.get(packet.readInt((byte) 1));
			if (old != null) {
				old.unlinkSelf();
			}
			return true;
		case INVENTORY:
			readInventory(packet);
			return true;
		case SLOT_SWAP:
			ScaleSetting.swapSlots(packet, 0);
			return true;
		case SET_FLAGS:
			int target = packet.readInt((byte) 1);
			// The short cast turns 0xffff into -1, the component itself.
			int start = (short) ByteBuffer.readUShortStaticC(packet, 0);
			int end = (short) ByteBuffer.readUShortStaticC(packet, 0);
			// Earlier flags for target are unlinked first, so only the newest range stays.
			LinkedEntry replaced = ui.cache.findNode(target);
			if (replaced != null) {
				replaced.unlinkSelf();
			}
			// The flags are the last field, read after the old entry has gone.
			ui.cache.put(new Config(start, end, packet.readInt((byte) 1)), target);
			return true;
		default:
			return false;
		}
	}

	/** Mounts group in component (replacing what was there), closing any modal one first if it is modal. */
	static void mount(Node5 ui, int component, int group, int modalMode) {
		// Mode 0 closes the open modal before mounting, so only one modal is up.
		if (modalMode == 0) {
			WidgetInput.closeModal(ui);
		}
		// Whatever was mounted in component is unlinked and replaced.
		LinkedEntry old = ui.pending.get(component);
		if (old != null) {
			old.unlinkSelf();
		}
		WidgetNodeEntry entry = new WidgetNodeEntry();
		// Both are stored multiplied, as WidgetNodeEntry reads them.
		entry.widgetId = group * 1771210363;
		entry.modalMode = modalMode * -908534117;
		ui.pending.put(entry, component);
	}

	static void readInventory(BitBuffer packet) {
		int id = ByteBuffer.readUShortStaticC(packet, 0);
		int size = ByteBuffer.readUShortStaticC(packet, 0);
		ItemContainer items = ItemContainer.find(id);
		// An inventory not seen before is created and kept.
		if (items == null) {
			items = new ItemContainer();
			ItemContainer.containers.put(id, items);
		}
		// Arrays are rebuilt at the packet's size, so slots past it are gone.
		items.ids = new int[size];
		items.counts = new int[size];
		for (int slot = 0; slot < size; slot++) {
			// Sent as id plus one: 0 gives -1, an empty slot.
			items.ids[slot] = ByteBuffer.readUShortStaticC(packet, 0) - 1;
			int count = packet.readUByteRaw();
			// 255 escapes to a full int count, so counts of 255 and more fit.
			items.counts[slot] = count == 255 ? packet.readInt((byte) 1) : count;
		}
		StringConstants.updateSlots(items, 0, 0, false, (byte) 0);
		Varps.noteInventory(id);
	}
}
