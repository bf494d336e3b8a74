package unnamed;

/**
 * The login's proof-of-work challenge read from the server's bytes: a difficulty (one byte, the
 * leading zero bits asked for) and a seed text. The reads give the same values however often
 * they are called.
 */
public class ReadCursor {
	final int difficulty;
	final String seed;

	ReadCursor(ByteBuffer challenge) {
		// The difficulty byte must be read before the seed. Both are read once here, and the
		// getters return the stored values.
		this.difficulty = ByteBuffer.readUByteStatic2(challenge, -346779531);
		this.seed = challenge.readString(254767341);
	}

	int readDifficulty() {
		return difficulty;
	}

	String readSeed() {
		return seed;
	}
}
