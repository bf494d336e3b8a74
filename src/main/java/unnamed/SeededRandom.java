package unnamed;

import java.util.Arrays;

/**
 * The key stream of a connection's packet opcodes: an ISAAC generator seeded with up to 256 key
 * words. The client and the server each seed one with the same keys, so the n-th value drawn on
 * one side matches the n-th drawn on the other. Values come out from the top of each block of 256
 * downwards.
 */
public class SeededRandom {
	final int[] results = new int[256];

	final int[] memory = new int[256];

	int accumulator;

	int last;

	int counter;

	/** Values of the current block not yet drawn; they sit at results[0] to results[remaining - 1]. */
	int remaining;

	public SeededRandom(int[] keys) {
		// Keys past 256 are ignored.
		System.arraycopy(keys, 0, results, 0, Math.min(keys.length, results.length));
		init();
	}

	/** Draws the next value. */
	public int nextDecrement(byte check) {
		if (remaining == 0) {
			generate();
			// Draws take results from index 255 down to 0.
			remaining = 256;
		}
		return results[--remaining];
	}

	/** The value the next draw will return, without drawing it. */
	public static int nextValue(SeededRandom random, int check) {
		// Generating a block here does not change the draw order: the next draw uses this block
		// without generating again.
		if (random.remaining == 0) {
			random.generate();
			random.remaining = 256;
		}
		return random.results[random.remaining - 1];
	}

	/** Fills results with the next 256 values. */
	void generate() {
		// counter rises once per block and feeds into last, so successive blocks differ.
		last += ++counter;
		for (int i = 0; i < 256; i++) {
			int x = memory[i];
			switch (i & 3) {
			case 0:
				accumulator ^= accumulator << 13;
				break;
			case 1:
				accumulator ^= accumulator >>> 6;
				break;
			case 2:
				accumulator ^= accumulator << 2;
				break;
			default:
				accumulator ^= accumulator >>> 16;
				break;
			}
			// This parses as (i + 128) & 255, the entry half the table away.
			accumulator += memory[i + 128 & 255];
			int y = memory[(x >> 2) & 255] + accumulator + last;
			memory[i] = y;
			last = memory[(y >> 10) & 255] + x;
			results[i] = last;
		}
	}

	/** Scrambles the seed in results into memory, twice over, then makes the first block. */
	void init() {
		int[] m = new int[8];
		Arrays.fill(m, 0x9e3779b9);
		for (int i = 0; i < 4; i++) {
			mix(m);
		}
		for (int pass = 0; pass < 2; pass++) {
			// The second pass mixes memory again, so every seed word affects every memory word.
			int[] source = pass == 0 ? results : memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					m[j] += source[i + j];
				}
				mix(m);
				System.arraycopy(m, 0, memory, i, 8);
			}
		}
		// The first block is made here. Setting remaining to 256 lets the first draw use it
		// without generating again.
		generate();
		remaining = 256;
	}

	static void mix(int[] m) {
		m[0] ^= m[1] << 11;
		m[3] += m[0];
		m[1] += m[2];
		m[1] ^= m[2] >>> 2;
		m[4] += m[1];
		m[2] += m[3];
		m[2] ^= m[3] << 8;
		m[5] += m[2];
		m[3] += m[4];
		m[3] ^= m[4] >>> 16;
		m[6] += m[3];
		m[4] += m[5];
		m[4] ^= m[5] << 10;
		m[7] += m[4];
		m[5] += m[6];
		m[5] ^= m[6] >>> 4;
		m[0] += m[5];
		m[6] += m[7];
		m[6] ^= m[7] << 8;
		m[1] += m[6];
		m[7] += m[0];
		m[7] ^= m[0] >>> 9;
		m[2] += m[7];
		m[0] += m[1];
	}
}
