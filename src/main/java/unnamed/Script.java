package unnamed;

/**
 * The script being run, as the opcode handlers receive it; playJingle starts a jingle for it.
 */
public class Script {
	/**
	 * Starts jingleId after delay, dropping the jingles still waiting.
	 */
	static void playJingle(int jingleId, int delay, int guard) {
		// Clearing first leaves this jingle as the only one queued.
		JingleQueue.clear();
		JingleQueue.enqueue(jingleId, delay, (byte) 0);
	}
}
