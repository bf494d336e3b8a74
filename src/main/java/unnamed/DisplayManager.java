package unnamed;

/**
 * Two static helpers the files reach under this name: utf8Length, the byte count of text in
 * ByteBuffer's UTF-8 form, and setMode, which moves the running client (GameHost.instance) to a
 * game state. It manages no display; AbstractMapIcon and MidiSynthesizer use the name for other
 * things; show sets the login page.
 */
public class DisplayManager {
	/** The display's work in the background; done once the display is ready. */
	java.util.concurrent.Future<?> future;

	/**
	 * The bytes ByteBuffer's UTF-8 writers use for text: one per char up to U+007F, two up to
	 * U+07FF, three above (each surrogate counted on its own).
	 */
	public static int utf8Length(CharSequence text, byte guard) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// "aé€" is 1 + 2 + 3 = 6 bytes; a surrogate pair counts 3 + 3.
			length += c <= 127 ? 1 : c <= 2047 ? 2 : 3;
		}
		return length;
	}

	/**
	 * Puts the running client into game state mode.
	 */
	static void setMode(int mode, int guard) {
		// GameHost.instance must be set before this is called.
		GameHost.instance.setGameState(mode);
	}

	/** Shows the login screen's page (ClientState.loginPage): 1 is the message dialog. */
	static void show(int page, int guard) {
		// Only sets the page; nothing is drawn here.
		ClientState.loginPage = page;
	}
}
