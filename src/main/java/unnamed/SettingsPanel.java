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
}
