package unnamed;

/**
 * A player's look as the character design edits it (PlayerSpawn, ScriptDefinition);
 * client.settingsPanel is the client's own. Its mode is read as mode * 1705409403 (stored as
 * v * -2056377421, as ScriptDefinition does), its slot as slot * -1016111219. slots holds what
 * each slot wears: 0 nothing, 1 to 2047 a body kit, 2048 or more an item; defaultSlots the ones
 * a change of mode back to the base mode restores.
 */
public class SettingsPanel {
	int mode;
	int slot;
	int[] slots;
	int[] defaultSlots;
	/** Whether slot 11 is filled even while slot 0 wears an item (ScriptDefinition). */
	boolean active;
	/** The key of the look, from its mode and slots, as refresh last worked it out. */
	long hash;

	/** The colour chosen for each of the five recoloured parts (SettingsPanel.setSlot). */
	int[] colors = new int[5];

	/**
	 * The character design's arrows: the body kit worn in body part part's slot steps to the next
	 * (forward) or previous kit id, within 1 to 2047.
	 */
	static void setFlag(SettingsPanel panel, int part, boolean forward, short guard) {
		int slot = MenuState.slotIndex(part, (byte) 0);
		int kit = panel.slots[slot] + (forward ? 1 : -1);
		panel.slots[slot] = Math.max(1, Math.min(2047, kit));
		panel.refresh((byte) 0);
	}

	/** The character design's colour arrows: part's colour steps up (forward) or down, not below 0. */
	static void setSlot(SettingsPanel panel, int part, boolean forward, byte guard) {
		panel.colors[part] = Math.max(0, panel.colors[part] + (forward ? 1 : -1));
		panel.refresh((byte) 0);
	}

	/** The character design's body type buttons: mode 0 or 1. */
	void setMode(int mode, int guard) {
		this.mode = mode * -2056377421;
		this.refresh((byte) 0);
	}

	/** The look as PacketType.SETTINGS carries it: the mode, the first seven slots (shorts), the five colours. */
	void write(BitBuffer buffer, int guard) {
		buffer.writeByte(this.mode * 1705409403);
		for (int i = 0; i < 7; i++) {
			int value = this.slots == null || i >= this.slots.length ? 0 : this.slots[i];
			buffer.writeByte(value >> 8);
			buffer.writeByte(value);
		}
		for (int color : this.colors) {
			buffer.writeByte(color);
		}
	}

	boolean isActive(int guard) {
		return this.active;
	}

	/**
	 * Works out hash again, after the mode or the slots changed.
	 */
	void refresh(byte guard) {
		long key = this.mode * 1705409403;
		if (this.slots != null) {
			for (int value : this.slots) {
				key = key * 31 + value;
			}
		}
		this.hash = key;
	}

	/** Selects slot (UrlEncoder.lookupOp). */
	void select(int slot) {
		this.slot = slot * 947714885;
	}

	/**
	 * The pooled rect a view's footprint covers when its world entity stands at position (its
	 * centre half the footprint from there), turned by its orientation
	 * (CollisionUtil.computeBounds); the caller recycles it.
	 */
	static MenuEntryBuilder obtainRect(EntityPosition position, RotatedHullBounds footprint, int guard) {
		OrientedEntity at = new OrientedEntity();
		at.x = position.x + footprint.halfWidth * 1905552099;
		at.y = position.y + footprint.halfHeight * 455672321;
		at.orientation = position.orientation;
		return CollisionUtil.computeBounds(at, footprint);
	}
}
