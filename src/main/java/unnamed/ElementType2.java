package unnamed;

/**
 * Holds the minimap's dot sprites (elements).
 */
public class ElementType2 {
	/** The minimap's dot sprites; elements[0] marks a tile of a moving world view. */
	static Bitmap[] elements;
	/** The sprite group the dots are read from (file 0 holds them all, in order). */
	static final String GROUP = "mapdots";

	/** The dots of archive's group GROUP; null while the archive or the group is not there. */
	static Bitmap[] load(Archive2 archive) {
		// A null archive and a missing group both give -1, which makes load return null.
		int group = archive == null ? -1 : archive.getGroupId(GROUP, 0);
		return group < 0 ? null : NamedEntry.loadSprites(archive, group, 0, -1253680523);
	}
}
