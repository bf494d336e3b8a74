package unnamed;

/**
 * A comparator of Records that hands the pairs it finds equal to the next comparator of its
 * chain (compareDefault); also holds the world list's sort order (show).
 */
public abstract class Dialog implements java.util.Comparator {
	/** The comparator that orders the pairs this one finds equal; null leaves them equal. */
	Dialog next;

	/**
	 * The order of a pair comparator found equal: next's, or 0 at the end of the chain.
	 */
	static int compareDefault(Dialog comparator, Record first, Record second, int guard) {
		// The chain must not loop back on itself, or this recursion never ends.
		return comparator.next == null ? 0 : comparator.next.compare(first, second);
	}

	/**
	 * The order the world list is to be shown in, as script op 6507 last asked: the primary and
	 * secondary sort columns, each ascending or not.
	 */
	static int sortColumn;
	static boolean sortAscending;
	static int secondColumn;
	static boolean secondAscending;

	/**
	 * Moves player on by cycles of its animation, a frame a cycle (the definitions decode no frame
	 * lengths), counting a loop each time it passes the last frame; sounds of the frames would be
	 * heard from origin. A player with no animation, or one whose definition has no frames, stays.
	 */
	static void applyTo(CachedTexture player, int cycles, SoundOrigin origin, int guard) {
		if (!player.isReady(0)) {
			return;
		}
		int[] frames = player.getEntry((byte) 0).frameIds;
		// Checked before the division below, which would divide by zero on no frames.
		if (frames == null || frames.length == 0) {
			return;
		}
		int frame = player.frame + cycles;
		// 3 frames, frame 2 and 4 cycles give frame 6: 2 loops, then frame 0.
		player.loops += frame / frames.length;
		player.frame = frame % frames.length;
		// The new frame starts from its first cycle.
		player.frameCycle = 0;
	}

	static void show(int column, boolean ascending, int second, boolean secondAscending, int guard) {
		// Only stores the order; nothing is sorted here, and guard is not read.
		Dialog.sortColumn = column;
		Dialog.sortAscending = ascending;
		Dialog.secondColumn = second;
		Dialog.secondAscending = secondAscending;
	}
}
