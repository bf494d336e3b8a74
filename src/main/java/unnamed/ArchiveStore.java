package unnamed;

/**
 * Archives the definition loaders read: archive (locations and definitions) and current, the
 * one in use, which Archive.clearCaches drops.
 */
public class ArchiveStore {
	static Archive2 archive;
	/**
	 * Both fields are static; dropping current leaves archive set.
	 */
	static Archive2 current;
}
