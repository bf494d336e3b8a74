package unnamed;

/**
 * One hitsplat an entity shows (Entity.hitsplats): its type (the id of the look
 * BufferedOutput.loadFromArchive loads), the amount it shows, and the cycles (client.cycle) it
 * shows from and until; flagged is the packet's flag for it.
 */
public class Hitmark {
	final int type;
	final int amount;
	final int startCycle;
	final int endCycle;
	final boolean flagged;

	Hitmark(int type, int amount, int startCycle, int endCycle, boolean flagged) {
		this.type = type;
		this.amount = amount;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.flagged = flagged;
	}

	int getTypeId(int guard) {
		return this.type;
	}

	int getValue(short guard) {
		return this.amount;
	}

	/** The cycle it stops showing at. */
	int getEndCycle(int guard) {
		return this.endCycle;
	}

	/**
	 * Drops the hitsplats whose time is over at cycle from the NPCs and players of scene.
	 */
	static void update(Scene scene, int cycle, boolean force, int guard) {
		// NPCs first, then players; both tables are swept on every call.
		for (EntityTable table : new EntityTable[] {scene.npcs, scene.players}) {
			for (Object value : table.entries.values()) {
				// Values that are not entities are skipped. A hitsplat ending exactly at cycle
				// stays for that cycle. force and guard play no part.
				if (value instanceof Entity) {
					((Entity) value).hitsplats.removeIf(hitsplat -> hitsplat.endCycle < cycle);
				}
			}
		}
	}
}
