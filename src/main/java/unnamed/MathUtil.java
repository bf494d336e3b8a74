package unnamed;

/**
 * Decoding of the length-prefixed UTF-8 strings that ByteBuffer reads.
 */
public class MathUtil {
	/** Whether the high-detail display is on, and the option that picks the compact one (ScriptOpcodes.setDisplayMode). */
	static boolean highDetail;
	static int settingIndex;
	/**
	 * Decodes length bytes from data[start] as UTF-8 in the one- to three-byte forms ByteBuffer's
	 * writers produce (each UTF-16 unit on its own, so a surrogate takes three bytes). A malformed
	 * or cut-short sequence gives U+FFFD and decoding resumes at the next byte.
	 */
	public static String decodeString(byte[] data, int start, int length, byte guard) {
		// Each byte gives at most one char, so length chars always suffice; count marks the used
		// part.
		char[] chars = new char[length];
		int count = 0;
		int pos = start;
		int end = start + length;
		while (pos < end) {
			int b = data[pos++] & 0xff;
			int c;
			if (b < 0x80) {
				c = b;
			} else if (b >= 0xc0 && b < 0xe0 && pos < end && (data[pos] & 0xc0) == 0x80) {
				// Two-byte form: five payload bits come from the lead byte and six from the
				// continuation byte.
				c = (b & 0x1f) << 6 | data[pos++] & 0x3f;
			} else if (b >= 0xe0 && b < 0xf0 && pos + 1 < end && (data[pos] & 0xc0) == 0x80
					&& (data[pos + 1] & 0xc0) == 0x80) {
				c = (b & 0x0f) << 12 | (data[pos] & 0x3f) << 6 | data[pos + 1] & 0x3f;
				pos += 2;
			} else {
				// A stray continuation byte, a four-byte lead or a cut-short sequence lands here
				// and uses up only its first byte.
				c = 0xfffd;
			}
			chars[count++] = (char) c;
		}
		return new String(chars, 0, count);
	}

	/**
	 * The sine of a 14-bit angle (taken modulo 16384), scaled by 65536.
	 */
	static int toSineIndex(int angle, byte guard) {
		// The mask wraps any angle, negative ones included, into the table's 16384 entries.
		return TrigTable.sineFixed[angle & 0x3fff];
	}
}
