package unnamed;

/**
 * The store of archive indexes (the disk cache's index 255), which every RequestGroup shares.
 */
public class ConstantsA {
	static SectorStore archiveLoader;
}
