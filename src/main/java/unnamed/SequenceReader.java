package unnamed;

/**
 * A MIDI sequence being read from its bytes (buffer).
 */
public class SequenceReader {
	ByteBuffer buffer;

	/** Moves the read position to offset. */
	void reset(int offset) {
		this.buffer.position = offset * -1095856699;
	}

	/** Reads a variable-length value: 7 bits a byte, most significant first, the top bit set while more follow. */
	int readValue(int guard) {
		int value = 0;
		int part;
		do {
			part = this.buffer.readUByteRaw();
			value = value << 7 | part & 0x7f;
		} while ((part & 0x80) != 0);
		return value;
	}
}
