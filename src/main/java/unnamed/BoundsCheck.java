package unnamed;

/**
 * Checks of script arrays before their elements are copied.
 *
 * Also: Adds a player's entries to the client's menu (addPlayerOptions).
 */
public class BoundsCheck {

	/** Throws unless list holds elements of kind. */
	static void checkType(IntArrayList list, ArrayKind kind, byte guard) {
		if (list.kind != kind) {
			throw new RuntimeException();
		}
	}

	/**
	 * The entries of player (index in the scene's players) at tile x, y: using the chosen item or
	 * spell on it while one is chosen, else the player options the server set (client.playerOptions,
	 * slot 7 down to 0 under opcodes 51 down to 44), each with the player's name as its target.
	 */
	static void addPlayerOptions(Npc player, int index, int x, int y, int worldView, byte guard) {
		// A player without a definition is listed with an empty name.
		String name = player.definition == null ? "" : player.definition.getName();
		// A chosen item takes precedence over a chosen spell and over the player options, using
		// opcode 14.
		if (client.itemSelectionState * -512792823 == 1) {
			MenuBuilder.insertEntry(StringConstants.useText, client.selectedItemName + " " + Strings.separator + " " + name, 14,
					index, x, y, -1, false, worldView, 0);
		} else if (client.isSpellSelected) {
			// A spell is offered on a player only when bit 8 of SpellTarget's flags is set.
			if ((SpellTarget.flags * 1547634457 & 8) == 8) {
				MenuBuilder.insertEntry(client.selectedSpellAction, client.selectedSpellName + " " + Strings.separator + " " + name,
						15, index, x, y, -1, false, worldView, 0);
			}
		} else {
			// Slots are walked from last to first with opcode 44 + slot, so slot 7 is 51. Null or
			// empty options add no entry.
			for (int slot = client.playerOptions.length - 1; slot >= 0; slot--) {
				String option = client.playerOptions[slot];
				if (option != null && !option.isEmpty()) {
					MenuBuilder.insertEntry(option, name, 44 + slot, index, x, y, -1, client.playerOptionsPriority[slot], worldView, 0);
				}
			}
		}
	}
}
