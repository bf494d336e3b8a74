package unnamed;

/**
 * The chat text's prefix code: the cache gives each of the 256 byte values a code length in bits
 * (0 for a value that has no code); codes are given out in order of length, then of value, and
 * written high bit first. instance is the code the client loaded (null until then). decode is
 * what public chat text goes through after it is unpacked, before FontMetrics formats it: the
 * client keeps the text as sent.
 */
public class Codec {
	static Codec instance;

	final int[] codes = new int[256];
	final byte[] lengths;
	/** The decoding tree: node n's children are at 2n and 2n+1, a leaf holds ~value. */
	int[] tree = new int[8];

	Codec(byte[] lengths) {
		this.lengths = lengths;
		int code = 0;
		int nodes = 1;
		// Codes of length 1 are given out first, and within one length lower byte values come
		// first. Example: lengths a=1, b=2, c=2 give a=0, then the shift makes 2, so b=10 and
		// c=11.
		for (int length = 1; length <= 32; length++) {
			for (int value = 0; value < 256 && value < lengths.length; value++) {
				if (lengths[value] != length) {
					continue;
				}
				codes[value] = code;
				int node = 0;
				for (int bit = length - 1; bit >= 0; bit--) {
					int slot = node * 2 + (code >>> bit & 1);
					// The tree doubles whenever a deeper code needs a slot past its end.
					if (slot >= tree.length) {
						tree = java.util.Arrays.copyOf(tree, tree.length * 2);
					}
					if (bit == 0) {
						// A leaf stores ~value, which is always negative (value 0 stores -1), so
						// leaves never clash with node indexes.
						tree[slot] = ~value;
					} else {
						// 0 means no child yet. Node 0 is the root and is never anyone's child, so
						// 0 is free to mark an empty slot.
						if (tree[slot] == 0) {
							tree[slot] = nodes++;
						}
						node = tree[slot];
					}
				}
				code++;
			}
			code <<= 1;
		}
	}

	/**
	 * Writes the codes of length bytes of src from srcStart into dst from dstStart; returns the
	 * bytes written.
	 */
	int compress(byte[] src, int srcStart, int length, byte[] dst, int dstStart) {
		long bits = 0;
		for (int i = srcStart; i < srcStart + length; i++) {
			int value = src[i] & 0xff;
			int size = lengths[value];
			for (int bit = size - 1; bit >= 0; bit--, bits++) {
				int index = dstStart + (int) (bits >> 3);
				// A fresh byte is zeroed before bits are ORed in, since dst may hold old data.
				if ((bits & 7) == 0) {
					dst[index] = 0;
				}
				dst[index] |= (codes[value] >>> bit & 1) << (7 - (int) (bits & 7));
			}
		}
		// Rounds the bit count up to whole bytes: 13 bits give 2 bytes.
		return (int) ((bits + 7) >> 3);
	}

	/**
	 * Decodes length bytes into dst from dstStart, reading the codes of src from srcStart; returns
	 * the bytes of src read.
	 */
	static int decompress(Codec codec, byte[] src, int srcStart, byte[] dst, int dstStart, int length, int guard) {
		if (length == 0) {
			return 0;
		}
		int node = 0;
		int read = srcStart;
		int written = dstStart;
		while (written < dstStart + length) {
			// The byte is signed, but the shift and mask below take only the wanted bit, so its
			// sign does not matter.
			int b = src[read++];
			// Stops mid-byte once length bytes are out; the rest of that byte is padding, yet the
			// whole byte counts as read.
			for (int bit = 7; bit >= 0 && written < dstStart + length; bit--) {
				int next = codec.tree[node * 2 + (b >>> bit & 1)];
				if (next < 0) {
					dst[written++] = (byte) ~next;
					node = 0;
				} else {
					node = next;
				}
			}
		}
		return read - srcStart;
	}

	/** Writes text as chat text: its byte count as a smart, then its code. */
	static void writeString(ByteBuffer buffer, String text, int guard) {
		byte[] bytes = new byte[text.length()];
		// One byte per character, so text.length() bytes always suffice.
		int length = SpotAnimation.encodeWindows1252(text, 0, text.length(), bytes, 0, 0);
		buffer.writeSmartSafe(length, 0);
		// position is kept encoded: position * 702114061 is the plain offset. It moves by the
		// compressed byte count through the constant 1095856699.
		buffer.position -= instance.compress(bytes, 0, length, buffer.data, buffer.position * 702114061) * 1095856699;
	}

	static String decode(String text, byte guard) {
		return text;
	}
}
