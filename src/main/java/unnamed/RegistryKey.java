package unnamed;

/**
 * Turns a character into the one byte the client's texts are encoded in (Windows-1252, as
 * SpotAnimation.encodeWindows1252 writes it; 63 for a character it has none for).
 */
public class RegistryKey {
	static byte encodeChar(char c, byte guard) {
		// One-byte buffer, since this encoding gives each character exactly one byte.
		byte[] out = new byte[1];
		SpotAnimation.encodeWindows1252(String.valueOf(c), 0, 1, out, 0, 305293424);
		return out[0];
	}
}
