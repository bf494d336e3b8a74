package unnamed;

import java.awt.event.KeyEvent;
import java.math.BigInteger;

/**
 * The login screen: the username and password fields (one-line TextDocuments laid out with the
 * plain font; the password one measures and shows every character as '*'), where each field's
 * caret is, and the login box's message (ClientState.titleText and the three lines after it).
 * The fields follow ClientState.storedText and inputText, and the focused field is
 * ClientState.stateCode (0 the username, 1 the password; ScaleSetting.syncSessionState sets it
 * when the username comes from the settings). Enter on the password field (or on the username
 * field when the password is filled in) starts the login; an empty username is refused here,
 * before anything is sent.
 */
public class LoginScreen {
	static final int USERNAME = 0;
	static final int PASSWORD = 1;
	static final int MAX_USERNAME = 12;
	static final int MAX_PASSWORD = 20;
	/** The login box, centred on x = 382 as the title is. */
	static final int BOX_LEFT = 382 - 180;
	static final int BOX_TOP = 160;
	static final int BOX_WIDTH = 360;
	static final int BOX_HEIGHT = 200;
	static final int FIELD_LEFT = BOX_LEFT + 110;
	static final int FIELD_WIDTH = 200;
	static final int FIELD_HEIGHT = 20;

	static GameSession session;
	static final TextDocument[] fields = {new TextDocument(), new TextDocument()};
	static final int[] carets = new int[2];
	/** Where and how a field is drawn: set for each field before it is drawn. */
	static final TextLayout layout = new TextLayout();
	/** The font the fields are laid out with; null until one is set. */
	static FontMetrics font;
	/** Set when Enter asked for a login; client takes it and starts the handshake. */
	static boolean loginRequested;

	/**
	 * One cycle of the login and the game session, by game state: the login screen takes keys and
	 * starts a login on Enter; logging in runs the handshake's next step; logged in, the session
	 * reads and writes packets, and Escape asks the server to log out. Once the session is over
	 * the screen is reset (ScaleSetting.syncSessionState), which keeps the username the settings
	 * remember and puts the caret in the password field.
	 */
	static void cycle(client c) {
		int state = c.getState();
		if (state == client.STATE_LOGIN_SCREEN) {
			refreshFields();
			handleKeys();
			if (loginRequested) {
				loginRequested = false;
				session = new GameSession(c.setting("address", "127.0.0.1"), Integer.parseInt(c.setting("gamePort", "40002")),
						new BigInteger(c.setting("rsaExponent", "65537")), new BigInteger(c.setting("rsaModulus", null), 16));
				c.setGameState(client.STATE_LOGGING_IN);
			}
		} else if (state == client.STATE_LOGGING_IN) {
			GameSession.Result result = session.stepLogin();
			if (result == GameSession.Result.LOGGED_IN) {
				setMessage("", "", "", "");
				client.friendManager.reset(0);
				Settings.current.rememberedUsername = ClientState.storedText.trim();
				c.setGameState(client.STATE_LOGGED_IN);
			} else if (result == GameSession.Result.FAILED) {
				c.setGameState(client.STATE_LOGIN_SCREEN);
			}
		} else if (state == client.STATE_LOGGED_IN || state == client.STATE_LOADING_SCENE) {
			while (InputListener.nextKey()) {
				if (WidgetInput.type(InputListener.keyCode, InputListener.keyChar)) {
					continue;
				}
				if (InputListener.keyCode == KeyEvent.VK_ESCAPE) {
					session.requestLogout();
				} else if (!SocialPanel.typeKey(InputListener.keyCode, InputListener.keyChar)) {
					ChatBox.typeKey(InputListener.keyCode, InputListener.keyChar);
				}
			}
			SceneView.turn();
			ActorView.cycle(Constants.currentScene);
			client.updateAreaSounds(Constants.currentScene);
			TileGraphic.cycleAll();
			client.friendManager.pruneStaleEntries();
			if (!session.cycle()) {
				ScaleSetting.syncSessionState(true, (byte) 0);
			}
		}
	}

	/** The focused field: ClientState.stateCode, read as stateCode * -1187692459. */
	static int focus() {
		return ClientState.stateCode * -1187692459 == PASSWORD ? PASSWORD : USERNAME;
	}

	static void setFocus(int field) {
		ClientState.stateCode = field * -878854915;
	}

	/**
	 * Draws the login screen, or while the scene loads a line saying so (logged in, the client
	 * draws the game frame instead: client.drawGameFrame).
	 */
	static void drawState(client c, int cycle, PixelBuffer buffer) {
		if (c.getState() == client.STATE_LOADING_SCENE) {
			RasterBase.fillRect(0, 0, RasterBase.width, RasterBase.height, 0);
			if (FontRegistry.plainFont != null) {
				FontRegistry.plainFont.draw("Loading - please wait.", 330, 250, 0xffffff, 0);
			}
			return;
		}
		draw(cycle);
	}

	/** Lays the fields out with font; the password field hides its characters. */
	static void setFont(FontMetrics newFont) {
		font = newFont;
		for (TextDocument field : fields) {
			field.setMaxLinesFast(1);
			field.setFont(newFont);
		}
		fields[PASSWORD].setCursorMarginRaw(1);
	}

	/** Shows a message in the login box: a title and up to three lines. */
	static void setMessage(String title, String line1, String line2, String line3) {
		ClientState.titleText = title;
		ClientState.bodyText = line1;
		ClientState.buttonText = line2;
		ClientState.cancelText = line3;
	}

	/**
	 * The fields take ClientState's username and password, each caret at its end; they are laid
	 * out with the plain font once it is loaded.
	 */
	static void refreshFields() {
		if (FontRegistry.plainFont != null && font != FontRegistry.plainFont) {
			setFont(FontRegistry.plainFont);
		}
		String[] texts = {ClientState.storedText, ClientState.inputText};
		for (int i = 0; i < 2; i++) {
			String text = texts[i] == null ? "" : texts[i];
			if (!fields[i].getContent().equals(text)) {
				fields[i].setText(text);
				carets[i] = fields[i].length(0);
			}
		}
	}

	static void syncText() {
		ClientState.storedText = fields[USERNAME].getContent();
		ClientState.inputText = fields[PASSWORD].getContent();
	}

	/** Takes the queued key presses: typing, deleting, moving the caret and switching fields. */
	static void handleKeys() {
		while (InputListener.nextKey()) {
			int focus = focus();
			TextDocument field = fields[focus];
			int caret = Math.min(carets[focus], field.length(0));
			int code = InputListener.keyCode;
			char c = InputListener.keyChar;
			if (code == KeyEvent.VK_ENTER) {
				if (focus == USERNAME && ClientState.inputText.isEmpty()) {
					setFocus(PASSWORD);
				} else {
					requestLogin();
				}
			} else if (code == KeyEvent.VK_TAB || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_UP) {
				setFocus(focus == USERNAME ? PASSWORD : USERNAME);
			} else if (code == KeyEvent.VK_BACK_SPACE) {
				if (caret > 0) {
					caret = field.deleteRange(caret - 1, caret, 0);
				}
			} else if (code == KeyEvent.VK_DELETE) {
				if (caret < field.length(0)) {
					caret = field.deleteRange(caret, caret + 1, 0);
				}
			} else if (code == KeyEvent.VK_LEFT) {
				caret = Math.max(0, caret - 1);
			} else if (code == KeyEvent.VK_RIGHT) {
				caret = Math.min(field.length(0), caret + 1);
			} else if (code == KeyEvent.VK_HOME) {
				caret = 0;
			} else if (code == KeyEvent.VK_END) {
				caret = field.length(0);
			} else if (c >= 32 && c < 127) {
				caret = field.insertText(Character.toString(c), caret, focus == USERNAME ? MAX_USERNAME : MAX_PASSWORD, (byte) 2).index;
			}
			carets[focus] = caret;
			syncText();
		}
	}

	/**
	 * Enter: with no username the client says so and sends nothing; otherwise the login starts.
	 */
	static void requestLogin() {
		if (ClientState.storedText.trim().isEmpty()) {
			setMessage("", "Please enter your username.", "", "");
			setFocus(USERNAME);
			return;
		}
		if (ClientState.inputText.isEmpty()) {
			setMessage("", "Please enter your password.", "", "");
			setFocus(PASSWORD);
			return;
		}
		setMessage("", "Connecting to server...", "", "");
		loginRequested = true;
	}

	/**
	 * Draws the screen: the background (AnimationSet.drawHud), the login box, its message and the
	 * two fields, the text in the plain font.
	 */
	static void draw(int cycle) {
		AnimationSet.drawHud(Integer.MAX_VALUE);
		RasterBase.fillRect(BOX_LEFT, BOX_TOP, BOX_WIDTH, BOX_HEIGHT, 0x3e3529);
		RasterBase.blitBitmap(BOX_LEFT, BOX_TOP, BOX_WIDTH, BOX_HEIGHT, 0x9c8c6c);
		for (int i = 0; i < 2; i++) {
			RasterBase.fillRect(FIELD_LEFT - 3, fieldTop(i) - 3, FIELD_WIDTH, FIELD_HEIGHT, i == focus() ? 0x5a4e3c : 0x2a241c);
		}
		ModelArchive text = FontRegistry.plainFont;
		if (text == null) {
			return;
		}
		String[] lines = {ClientState.titleText, ClientState.bodyText, ClientState.buttonText, ClientState.cancelText};
		int y = BOX_TOP + 30;
		for (String line : lines) {
			if (line != null && !line.isEmpty()) {
				text.drawCentered(line, 382, y, 0xffff00, 0);
				y += text.height + 2;
			}
		}
		String[] labels = {"Username:", "Password:"};
		for (int i = 0; i < 2; i++) {
			text.drawRight(labels[i], FIELD_LEFT - 8, fieldTop(i) + text.height, 0xffffff, 0);
			drawField(i, cycle, text);
		}
	}

	static int fieldTop(int field) {
		return BOX_TOP + 110 + field * 30;
	}

	/**
	 * Draws a field with TextLayout.drawWidget: its laid-out text in the plain font, white with a
	 * black shadow, clipped to the field, and in the focused field the caret (blinking) after the
	 * text up to it.
	 */
	static void drawField(int index, int cycle, ModelArchive text) {
		TextDocument field = fields[index];
		int caret = Math.min(carets[index], field.length(0));
		int top = fieldTop(index);
		boolean caretShown = index == focus() && (cycle / 20 & 1) == 0;
		// The layout's box is the field's clip; a bottom padding of -3 puts the baseline at
		// top + text.height, level with the label's.
		layout.setLayoutParamsChecked(FIELD_LEFT, top - 3, FIELD_WIDTH - 6, FIELD_HEIGHT, 0, -3, caret, caret, caretShown, 0);
		TextLayout.copyColorParams(layout, 0xffffff, 0, 0xffffff, 0);
		TextLayout.drawWidget(layout, field, text);
		RasterBase.resetClip();
	}
}
