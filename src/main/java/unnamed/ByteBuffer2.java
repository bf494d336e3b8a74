/*
 * Declares a byte array, several int position fields and a static helper that nulls a track's
 * payload.
 */
package unnamed;

public class ByteBuffer2 {

	byte[] data;

	int writePos;

	int capacity;

	int readPos;

	int offset;

	int mark;

	int limit;

	int flags;

	static final int MAGIC = 107;

	byte[] scratch;

	public static void reset(MidiTrack track) {
		if (track == null)
			track.release();
		track.payload = null;
	}

	ByteBuffer2() {
	}

}
