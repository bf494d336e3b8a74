package unnamed;

/**
 * Entries queued for a later pass, each an index with a depth; flush drops them all.
 */
public class EffectQueue {
	static int count;
	static int[] indices = new int[4096];
	static int[] depths = new int[4096];

	static void flush(int guard) {
		// Resetting count drops every entry; both arrays keep their old values and their size of
		// 4096.
		count = 0;
	}
}
