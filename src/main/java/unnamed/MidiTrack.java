package unnamed;

/**
 * A music track as the synthesizer plays it. payload holds the track's bytes until released.
 */
public class MidiTrack {
	/** The track's bytes; null once released. */
	byte[] payload;

	/**
	 * Drops the track's bytes.
	 */
	void release() {
		this.payload = null;
	}
}
