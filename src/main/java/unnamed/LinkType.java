package unnamed;

/**
 * What an entity's interaction target is: a loc, an NPC or a player.
 */
public final class LinkType {
	static final LinkType LOC = new LinkType();
	static final LinkType NPC = new LinkType();
	static final LinkType PLAYER = new LinkType();

	/**
	 * The constructor is private, so these three are the only values and == compares them.
	 */
	private LinkType() {
	}
}
