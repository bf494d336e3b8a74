package unnamed;

/**
 * Holds the file cache of an archive (ArchiveCache), which the client's shutdown clears; null while
 * there is none.
 */
public class NumberSuffixes {
	static ArchiveCache secondaryArchive;
}
