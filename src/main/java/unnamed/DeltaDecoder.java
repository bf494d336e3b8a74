package unnamed;

/**
 * Reads one delta of the world-entity update: the two bits of flag at shift say how it is sent
 * (0 not sent, a delta of 0; 1 a signed byte; 2 a signed short; 3 an int).
 */
public class DeltaDecoder {
	static int decode(ByteBuffer buffer, int flag, int shift, byte guard) {
		// Two bits per field: flag 0b1101 at shift 2 gives 3, an int.
		switch (flag >> shift & 3) {
		case 1:
			return ByteBuffer.readByteStatic(buffer, (byte) 17);
		case 2:
			return ByteBuffer.readShort(buffer, 0);
		case 3:
			return buffer.readInt((byte) 0);
		default:
			return 0;
		}
	}
}
