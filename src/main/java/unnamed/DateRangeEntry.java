package unnamed;

/**
 * Holds the archive that models are loaded from (modelArchive, which ConfigDef and
 * ConfigDefinition read) and, per entry, the kind of its date range (range, whose id
 * DateFormatProvider.rangeIndex reads). addNpcOptions (an NPC's menu entries) is another thing under
 * this name.
 */
public class DateRangeEntry {

	/**
	 * The archive models are loaded from, by model id; null until it is open.
	 */
	static Archive2 modelArchive;

	/** Whether definitions name models with big smarts (NpcDefinition) rather than unsigned shorts. */
	static boolean largeModelIds;

	/** The kind of the entry's range, whose id DateFormatProvider.rangeIndex reads. */
	ValueReader range;

	/**
	 * The entries of npc (index in the scene's NPCs) at tile x, y, its name as their target: using
	 * the chosen item (7) or spell (8) on it while one is chosen, else its definition's options 4
	 * down to 0 (opcodes 13 down to 9) and examine (1003). An NPC whose definition is not known
	 * yet, or that cannot be interacted with, adds none.
	 */
	static void addNpcOptions(NpcEntity npc, int index, int x, int y, int worldView, int guard) {
		NpcDefinition def = npc.definition;
		if (def == null || !def.interactible) {
			return;
		}
		String name = def.name;
		// A chosen item wins over a chosen spell; both come before the definition's own options.
		if (client.itemSelectionState * -512792823 == 1) {
			MenuBuilder.insertEntry(StringConstants.useText, client.selectedItemName + " " + Strings.separator + " " + name, 7,
					index, x, y, -1, false, worldView, 0);
		} else if (client.isSpellSelected) {
			// Without bit 2 in the spell's target flags nothing is added at all, not even examine.
			if ((SpellTarget.flags * 1547634457 & 2) == 2) {
				MenuBuilder.insertEntry(client.selectedSpellAction, client.selectedSpellName + " " + Strings.separator + " " + name,
						8, index, x, y, -1, false, worldView, 0);
			}
		} else {
			String[] actions = def.getActions();
			// Opcode is 9 plus the option: option 2 goes in as opcode 11.
			for (int option = 4; option >= 0; option--) {
				// Actions may be null, shorter than five, or have empty slots; each such option is
				// skipped.
				if (actions != null && option < actions.length && actions[option] != null) {
					MenuBuilder.insertEntry(actions[option], name, 9 + option, index, x, y, -1, false, worldView, 0);
				}
			}
			// Examine is added only when no item or spell is chosen.
			MenuBuilder.insertEntry(StringConstants.examineText, name, 1003, index, x, y, -1, false, worldView, 0);
		}
	}
}
