package unnamed;

import java.util.ArrayDeque;

/**
 * Short tunes played over the music, each an id with a delay. Script.playJingle starts one at
 * once, dropping those waiting; enqueue puts one after those waiting.
 */
public class JingleQueue {
	static final ArrayDeque<int[]> pending = new ArrayDeque<>();

	static void enqueue(int jingleId, int delay, byte guard) {
		pending.addLast(new int[] {jingleId, delay});
	}

	static void clear() {
		pending.clear();
	}
}
