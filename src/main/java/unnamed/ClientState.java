package unnamed;

/**
 * Holds the client's game state, read as -47366135 * gameState; client.setGameState stores it and
 * client.getState() reads it.
 */
public class ClientState {
	static int gameState;
	/**
	 * Left edge of the login screen in the window, read as offsetX * -329898575 (a writer stores
	 * x * 358417233).
	 */
	static int offsetX;
	/** Set when the whole screen must be drawn again; drawing the login background clears it. */
	static boolean needsRedraw;
	/** The login screen's username and password as typed (LoginScreen keeps them). */
	static String storedText = "";
	static String inputText = "";
	/** The login box's message: a title and three lines; empty when there is none. */
	static String titleText = "";
	static String bodyText = "";
	static String buttonText = "";
	static String cancelText = "";
	/** Non-zero while the username comes from the stored settings (read as stateCode * -1187692459). */
	static int stateCode;
}
