package unnamed;

/**
 * Marks an entity's entry for a rebuild after a setting it depends on has changed.
 */
public class FileIds {
	static void update(EntityInfo info, ObjectEntry entry, boolean force, int guard) {
		entry.changed = true;
	}

	/** The tag that puts icon id before a name in a chat line: six characters around the id's digits. */
	static String getPrefix(int id, byte guard) {
		// E.g. id 12 gives "<img=12>".
		return "<img=" + id + ">";
	}

	/** The group of a world map region's files (its tiles, its ground colours): x << 8 | y. */
	static int forRegion(int regionX, int regionY, byte guard) {
		// regionY must fit in 8 bits, or it spills into x's bits; e.g. x 50 and y 53 give 12853.
		return regionX << 8 | regionY;
	}
}
