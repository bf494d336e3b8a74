package unnamed;

/**
 * The DisplayManager that AbstractMapIcon, ByteBuffer, MidiSynthesizer, RegionHelper and others name.
 */
public class DisplayManager {
	/**
	 * The bytes ByteBuffer's UTF-8 writers use for text: one per char up to U+007F, two up to
	 * U+07FF, three above (each surrogate counted on its own).
	 */
	public static int utf8Length(CharSequence text, byte guard) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			length += c <= 127 ? 1 : c <= 2047 ? 2 : 3;
		}
		return length;
	}

	/**
	 * Puts the running client into game state mode.
	 */
	static void setMode(int mode, int guard) {
		GameHost.instance.setGameState(mode);
	}
}
