package unnamed;

/**
 * An entry whose data loads in the background; ready once it is there.
 */
public class LoadableEntry {
	boolean ready;

	boolean isReady(byte guard) {
		// guard is ignored; the result is false until something sets ready.
		return ready;
	}
}
