package unnamed;

public class UrlEncoder {
	public static int sharedIndex;
	static final int BUFFER_SIZE = 64;

	public static Options lookupOp(SettingsPanel panel, int id) {
		if (panel == null) {
			panel.select(id);
		}

		return Alphabet.getDefinition(id - 2048, (byte) -33);
	}

	/**
	 * Form-style encoding: a space becomes '+' and kept characters pass through. Any other
	 * character is turned into one byte by RegistryKey.encodeChar and written as '%' plus two hex
	 * digits.
	 */
	public static String urlEncode(CharSequence seq) {
		int length = seq.length();
		StringBuilder builder = new StringBuilder(length);

		for (int i = 0; i < length; ++i) {
			char c = seq.charAt(i);
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '.' || c == '-' || '*' == c || '_' == c) {
				builder.append(c);
			} else if (c == ' ') {
				builder.append('+');
			} else {
				byte encoded = RegistryKey.encodeChar(c, (byte) 105);
				builder.append('%');
				int nibble = encoded >> 4 & 15;
				// 55 + nibble maps 10..15 to 'A'..'F', and 48 + nibble maps 0..9 to '0'..'9'.
				if (nibble >= 10) {
					builder.append((char) (55 + nibble));
				} else {
					builder.append((char) (48 + nibble));
				}

				nibble = encoded & 15;
				if (nibble >= 10) {
					builder.append((char) (nibble + 55));
				} else {
					builder.append((char) (48 + nibble));
				}
			}
		}

		return builder.toString();
	}

	/**
	 * Static-only holder. The constructor always throws, so no instance can be made.
	 */
	UrlEncoder() throws Throwable {
		throw new Error();
	}
}
