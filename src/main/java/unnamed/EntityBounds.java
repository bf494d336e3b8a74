package unnamed;

/**
 * Fits an NPC to its definition: its size in tiles and how fast it turns, both taken from the
 * definition it has (a size of 1 and no turning without one).
 */
public class EntityBounds {
	/**
	 * Takes the NPC's size and turn speed (holdCount, read as holdCount * -909895021) from its
	 * definition.
	 */
	static void update(NpcEntity npc, byte guard) {
		NpcDefinition definition = npc.definition;
		// With no definition the NPC is one tile in size and does not turn.
		if (definition == null) {
			npc.size = 1;
			npc.holdCount = 0;
		} else {
			npc.size = definition.size * -1216348145;
			// turnDegrees is multiplied by both constants in turn, and int overflow wraps.
			npc.holdCount = definition.turnDegrees * -450423311 * 1449726875;
		}
	}
}
