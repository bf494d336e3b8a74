package unnamed;

import java.util.ArrayDeque;

/**
 * Short tunes played in the music's place, each an id with a delay (in client cycles, counted from
 * when it is first in the queue). Script.playJingle puts one first, dropping those waiting;
 * enqueue puts one after those waiting. MusicPlayer plays them.
 */
public class JingleQueue {
	static final ArrayDeque<int[]> pending = new ArrayDeque<>();

	static void enqueue(int jingleId, int delay, byte guard) {
		// Goes after those waiting; its delay starts only once it is first.
		pending.addLast(new int[] {jingleId, delay});
	}

	static void clear() {
		pending.clear();
	}
}
