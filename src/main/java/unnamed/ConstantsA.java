package unnamed;

/**
 * The store of archive indexes (the disk cache's index 255), which every RequestGroup shares.
 */
public class ConstantsA {
	static SectorStore archiveLoader;

	/**
	 * The ground's entry under the mouse at (x, y) in the 3D view: "Walk here" to the tile there
	 * (opcode 23, the point in the view as its parameters).
	 */
	static void handleClick(int x, int y, int guard) {
		// Opcode 23 takes the view point x, y as its parameters; the target text is empty.
		MenuBuilder.insertEntry(StringConstants.walkHereText, "", 23, 0, x, y, -1, false, 0, 0);
	}
}
