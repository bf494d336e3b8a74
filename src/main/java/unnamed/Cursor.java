package unnamed;

/**
 * Not the mouse cursor nor a text caret: decodeBytes is the Windows-1252 decoding of ByteBuffer's
 * string readers, and the one instance (client.cursor) holds what the hint arrow points at, which
 * OverlayRenderer marks, and a count that SyncTimer.resetCursorCount clears.
 */
public class Cursor {
	/**
	 * What bytes 0x80 to 0x9F stand for in Windows-1252 (the other bytes are the same code point);
	 * '?' where that code page defines none.
	 */
	static final char[] WINDOWS_1252_HIGH = {'\u20ac', '?', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020',
			'\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '?', '\u017d', '?', '?', '\u2018',
			'\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161',
			'\u203a', '\u0153', '?', '\u017e', '\u0178'};

	/** Decodes length Windows-1252 bytes from data[start], one char per byte. */
	public static String decodeBytes(byte[] data, int start, int length, byte guard) {
		// One char per byte, so the string has exactly length chars.
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			int b = data[start + i] & 0xff;
			// Masking keeps the byte unsigned: 0x85 reads WINDOWS_1252_HIGH[5], and bytes outside
			// 0x80 to 0x9F keep their value.
			chars[i] = b >= 0x80 && b < 0xa0 ? WINDOWS_1252_HIGH[b - 0x80] : (char) b;
		}
		return new String(chars);
	}

	/**
	 * What the hint arrow points at (OverlayRenderer marks it): type 1 an NPC, 3 a player, 0 nothing;
	 * targetIndex is that NPC's or player's index.
	 */
	int type;
	int targetIndex;

	int getType(int guard) {
		return this.type;
	}

	int getTargetIndex(int guard) {
		return this.targetIndex;
	}

	/** How many entries the cursor has counted. */
	int count;

	void clear() {
		// Clears only the count; the hint arrow's type and target stay.
		count = 0;
	}
}
