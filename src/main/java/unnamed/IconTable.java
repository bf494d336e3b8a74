package unnamed;

/**
 * Four fixed kinds, PRIMARY to QUATERNARY with index 0 to 3; Tier.tiersFor lists them. Kinds are
 * compared by identity.
 */
public class IconTable {
	/**
	 * Kinds are compared by identity, so a new IconTable with the same index is still a different
	 * kind.
	 */
	static final IconTable PRIMARY = new IconTable(0);
	static final IconTable SECONDARY = new IconTable(1);
	static final IconTable TERTIARY = new IconTable(2);
	static final IconTable QUATERNARY = new IconTable(3);

	/** The prayer icons drawn over players' heads (Npc.headIcon); null until loaded. */
	static Bitmap[] headIcons;

	/** The kind's place among the four. */
	final int index;

	IconTable(int index) {
		this.index = index;
	}

	/** The loaded table (BoundsSync.isLoaded); null until loaded. */
	static IconTable instance;
}
