/*
 * Implements Compressor by searching for a number rather than transforming bytes. Every compress
 * method allocates an output ByteBuffer, differing only in the size argument, and fills it through
 * encodeInto. encodeInto reads a difficulty and a seed from the input through a ReadCursor. It
 * asks a BlockChecker built on that cursor to accept candidates counted up from 0, and writes the
 * first accepted one as a 64-bit value.
 */
package unnamed;

public class Encoder implements Compressor {

	@Override
	public ByteBuffer compressLarge(ByteBuffer input) {
		ByteBuffer output = new ByteBuffer(-250087846);
		encodeInto(input, output);
		return output;
	}

	@Override
	public ByteBuffer compressSmall(ByteBuffer input) {
		ByteBuffer output = new ByteBuffer(100);
		encodeInto(input, output);
		return output;
	}

	Encoder() {
	}

	@Override
	public ByteBuffer compressMedium(ByteBuffer input) {
		ByteBuffer output = new ByteBuffer(100);
		encodeInto(input, output);
		return output;
	}

	@Override
	public ByteBuffer compressDefault(ByteBuffer input) {
		ByteBuffer output = new ByteBuffer(100);
		encodeInto(input, output);
		return output;
	}

	@Override
	public ByteBuffer compressWide(ByteBuffer input) {
		ByteBuffer output = new ByteBuffer(1279964818);
		encodeInto(input, output);
		return output;
	}

	/**
	 * Looks up the string parameter at index in sprites.table through
	 * ClientShutdown.getStringParamOr, passing fallback along to it.
	 */
	public static String formatName(Sprites sprites, int index, String fallback) {
		if (sprites == null) {
			sprites.getParams();
		}
		return ClientShutdown.getStringParamOr(sprites.table, index, fallback);
	}

	// Counts up until the checker accepts the value, then writes that value out.
	void encodeInto(ByteBuffer input, ByteBuffer output) {
		ReadCursor cursor = new ReadCursor(input);
		BlockChecker checker = new BlockChecker(cursor);
		long nonce = 0L;

		// The loop has no upper bound, and readDifficulty and readSeed are called again on each
		// pass. The smallest accepted nonce is written: if 0, 1 and 2 fail and 3 passes, 3 is
		// written.
		while (!checker.check(cursor.readDifficulty(), cursor.readSeed(), nonce)) {
			++nonce;
		}

		output.writeLong64(nonce);
	}

	/**
	 * Same search and output as encodeInto.
	 */
	void encodeIntoAlt(ByteBuffer input, ByteBuffer output) {
		ReadCursor cursor = new ReadCursor(input);
		BlockChecker checker = new BlockChecker(cursor);
		long nonce = 0L;

		while (!checker.check(cursor.readDifficulty(), cursor.readSeed(), nonce)) {
			++nonce;
		}

		output.writeLong64(nonce);
	}

	void encodeIntoB(ByteBuffer input, ByteBuffer output) {
		ReadCursor cursor = new ReadCursor(input);
		BlockChecker checker = new BlockChecker(cursor);
		long nonce = 0L;

		while (!checker.check(cursor.readDifficulty(), cursor.readSeed(), nonce)) {
			++nonce;
		}

		output.writeLong64(nonce);
	}

	/**
	 * Same search and output as encodeInto.
	 */
	void encodeIntoC(ByteBuffer input, ByteBuffer output) {
		ReadCursor cursor = new ReadCursor(input);
		BlockChecker checker = new BlockChecker(cursor);
		long nonce = 0L;

		while (!checker.check(cursor.readDifficulty(), cursor.readSeed(), nonce)) {
			++nonce;
		}

		output.writeLong64(nonce);
	}
}
