package unnamed;

/**
 * Holds the client's game state, read as -47366135 * gameState; client.setGameState stores it and
 * client.getState() reads it.
 */
public class ClientState {
	static int gameState;
	/**
	 * What the interfaces draw with, by name (StateNode.countMatches counts those the archives
	 * hold): primaryNames the sprite groups in the sprite archive, secondaryNames the fonts' glyph
	 * groups there, groupNames the fonts whose metrics group must be there as well.
	 */
	static String[] primaryNames = {WidgetDrawer.ITEM_SPRITES};
	static String[] secondaryNames = {FontRegistry.PLAIN_FONT};
	/**
	 * Empty, so no font's metrics group is required.
	 */
	static String[] groupNames = {};
	/** An archive, which the client's shutdown releases (ClientShutdown); null while it is not open. */
	static RequestGroup instance;
	/**
	 * Left edge of the login screen in the window, read as offsetX * -329898575 (a writer stores
	 * x * 358417233).
	 */
	static int offsetX;
	/** Set when the whole screen must be drawn again; drawing the login background clears it. */
	static boolean needsRedraw;
	/** The login screen's username and password as typed (LoginScreen keeps them). */
	static String storedText = "";
	/**
	 * storedText also prefixes the chat input line (ChatBox.draw).
	 */
	static String inputText = "";
	/** The login box's message: a title and three lines; empty when there is none. */
	static String titleText = "";
	static String bodyText = "";
	static String buttonText = "";
	static String cancelText = "";
	/** The login screen's page: 0 the fields, 1 the message dialog (DisplayManager.show). */
	static int loginPage;
	/**
	 * The login screen's focused field, read as stateCode * -1187692459 (stored as v * -878854915):
	 * 0 the username, 1 the password (ScaleSetting.syncSessionState's choice when the username
	 * comes from the settings).
	 */
	static int stateCode;

	/** value kept within min..max. */
	static float clamp(float min, float max, float value, int guard) {
		// Math.min runs first, so min wins when it exceeds max. A NaN value comes back as NaN.
		// Example: clamp(0, 1, 1.5) gives 1.
		return Math.max(min, Math.min(max, value));
	}
}
