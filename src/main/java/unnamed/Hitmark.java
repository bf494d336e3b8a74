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
}
