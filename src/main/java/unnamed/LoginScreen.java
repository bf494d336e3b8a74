package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.math.BigInteger;

/**
 * The login screen: the username and password fields (one-line TextDocuments; the password one
 * measures every character as '*'), which field has the caret and where, and the login box's
 * message (ClientState.titleText and the three lines after it). ClientState.storedText and
 * inputText follow the fields' text. Enter on the password field (or on the username field when
 * the password is filled in) starts the login; an empty username is refused here, before
 * anything is sent.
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

	/**
	 * The public key of the stand-in game server, which the settings give unless the host names
	 * another ("rsaModulus", hex; "rsaExponent").
	 */
	static final String DEFAULT_MODULUS = "e581eea3641e2f12bddf18bbc618cfccdab8be443d05211c6429c9c2183660c12bcff2861a9fd1577bac1ecb46de2319a45154083ed0c90e36d88e3391761585b6170c0fb928d101b42754f05f05a8212bb0608a1c704ff0e1ebdd16a5b9f7a21c46e4957e44b969005652f1f678c2a0c4c1573bc92cff135deb42f0cdbf6313";

	static GameSession session;
	static final TextDocument[] fields = {new TextDocument(), new TextDocument()};
	static final int[] carets = new int[2];
	static int focus = USERNAME;
	/** The font the fields are laid out and drawn with; null until one is set. */
	static FontMetrics font;
	/** Set when Enter asked for a login; client takes it and starts the handshake. */
	static boolean loginRequested;

	/**
	 * One cycle of the login and the game session, by game state: the login screen takes keys and
	 * starts a login on Enter; logging in runs the handshake's next step; logged in, the session
	 * reads and writes packets, and Escape asks the server to log out.
	 */
	static void cycle(client c) {
		int state = c.getState();
		if (state == client.STATE_LOGIN_SCREEN) {
			if (font == null || FontRegistry.plainFont != null && font != FontRegistry.plainFont) {
				setFont(FontRegistry.plainFont != null ? FontRegistry.plainFont : awtMetrics());
			}
			handleKeys();
			if (loginRequested) {
				loginRequested = false;
				session = new GameSession(c.setting("address", "127.0.0.1"), Integer.parseInt(c.setting("gamePort", "40002")),
						new BigInteger(c.setting("rsaExponent", "65537")), new BigInteger(c.setting("rsaModulus", DEFAULT_MODULUS), 16));
				c.setGameState(client.STATE_LOGGING_IN);
			}
		} else if (state == client.STATE_LOGGING_IN) {
			GameSession.Result result = session.stepLogin();
			if (result == GameSession.Result.LOGGED_IN) {
				setMessage("", "", "", "");
				c.setGameState(client.STATE_LOGGED_IN);
			} else if (result == GameSession.Result.FAILED) {
				c.setGameState(client.STATE_LOGIN_SCREEN);
			}
		} else if (state == client.STATE_LOGGED_IN) {
			while (InputListener.nextKey()) {
				if (InputListener.keyCode == KeyEvent.VK_ESCAPE) {
					session.requestLogout();
				}
			}
			if (!session.cycle()) {
				setText(PASSWORD, "");
				focus = PASSWORD;
				c.setGameState(client.STATE_LOGIN_SCREEN);
			}
		}
	}

	/** Draws what the state shows: the login screen, or the game while logged in. */
	static void drawState(client c, int cycle, PixelBuffer buffer) {
		if (c.getState() != client.STATE_LOGGED_IN) {
			draw(cycle, buffer);
			return;
		}
		RasterBase.fillRect(0, 0, RasterBase.width, RasterBase.height, 0x101820);
		if (buffer instanceof CanvasBuffer) {
			Graphics2D g = ((CanvasBuffer) buffer).graphics();
			g.setFont(awtFont());
			g.setColor(java.awt.Color.WHITE);
			g.drawString("Logged in as " + ClientState.storedText + " (player " + session.playerIndex + ").", 20, 30);
			g.drawString("Press Escape to log out.", 20, 50);
			g.dispose();
		}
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

	/** Puts text into a field, the caret at its end (as after ScaleSetting reloads the username). */
	static void setText(int field, String text) {
		fields[field].setText(text == null ? "" : text);
		carets[field] = fields[field].length(0);
		syncText();
	}

	static void syncText() {
		ClientState.storedText = fields[USERNAME].getContent();
		ClientState.inputText = fields[PASSWORD].getContent();
	}

	/** Takes the queued key presses: typing, deleting, moving the caret and switching fields. */
	static void handleKeys() {
		while (InputListener.nextKey()) {
			TextDocument field = fields[focus];
			int caret = Math.min(carets[focus], field.length(0));
			int code = InputListener.keyCode;
			char c = InputListener.keyChar;
			if (code == KeyEvent.VK_ENTER) {
				if (focus == USERNAME && ClientState.inputText.isEmpty()) {
					focus = PASSWORD;
				} else {
					requestLogin();
				}
			} else if (code == KeyEvent.VK_TAB || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_UP) {
				focus = focus == USERNAME ? PASSWORD : USERNAME;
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
			focus = USERNAME;
			return;
		}
		if (ClientState.inputText.isEmpty()) {
			setMessage("", "Please enter your password.", "", "");
			focus = PASSWORD;
			return;
		}
		setMessage("", "Connecting to server...", "", "");
		loginRequested = true;
	}

	/** Draws the screen: the background, the login box, its message and the two fields. */
	static void draw(int cycle, PixelBuffer buffer) {
		if (HudImages.leftImage != null && Rect.sharedCache != null && AnimationFrame.titleSprite != null) {
			AnimationSet.drawHud(Integer.MAX_VALUE);
		} else {
			RasterBase.fillRect(0, 0, RasterBase.width, RasterBase.height, 0);
		}
		RasterBase.fillRect(BOX_LEFT, BOX_TOP, BOX_WIDTH, BOX_HEIGHT, 0x3e3529);
		RasterBase.drawHorizontalLine(BOX_LEFT, BOX_TOP, BOX_WIDTH, 0x9c8c6c);
		RasterBase.drawHorizontalLine(BOX_LEFT, BOX_TOP + BOX_HEIGHT - 1, BOX_WIDTH, 0x9c8c6c);
		RasterBase.drawVerticalLine(BOX_LEFT, BOX_TOP, BOX_HEIGHT, 0x9c8c6c);
		RasterBase.drawVerticalLine(BOX_LEFT + BOX_WIDTH - 1, BOX_TOP, BOX_HEIGHT, 0x9c8c6c);
		for (int i = 0; i < 2; i++) {
			int top = fieldTop(i);
			RasterBase.fillRect(FIELD_LEFT - 3, top - 3, FIELD_WIDTH, font == null ? 20 : font.height + 6, i == focus ? 0x5a4e3c : 0x2a241c);
		}
		String[] lines = {ClientState.titleText, ClientState.bodyText, ClientState.buttonText, ClientState.cancelText};
		String[] labels = {"Username:", "Password:"};
		if (font != null && font.glyphPixels != null) {
			int y = BOX_TOP + 30;
			for (String line : lines) {
				if (line != null && !line.isEmpty()) {
					font.drawCentered(line, 382, y, 0xffff00, 0);
					y += font.height + 2;
				}
			}
			for (int i = 0; i < 2; i++) {
				font.drawRight(labels[i], FIELD_LEFT - 8, fieldTop(i) + font.height, 0xffffff, 0);
				drawField(i, cycle, null);
			}
			return;
		}
		// Until a game font is loaded the text is AWT's, placed where the fields' layout puts it.
		if (!(buffer instanceof CanvasBuffer)) {
			return;
		}
		Graphics2D g = ((CanvasBuffer) buffer).graphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(awtFont());
		java.awt.FontMetrics metrics = g.getFontMetrics();
		int y = BOX_TOP + 30;
		g.setColor(java.awt.Color.YELLOW);
		for (String line : lines) {
			if (line != null && !line.isEmpty()) {
				g.drawString(line, 382 - metrics.stringWidth(line) / 2, y);
				y += metrics.getHeight() + 2;
			}
		}
		g.setColor(java.awt.Color.WHITE);
		for (int i = 0; i < 2; i++) {
			g.drawString(labels[i], FIELD_LEFT - 8 - metrics.stringWidth(labels[i]), fieldTop(i) + metrics.getAscent());
			drawField(i, cycle, g);
		}
		g.dispose();
	}

	static int fieldTop(int field) {
		return BOX_TOP + 110 + field * 30;
	}

	/**
	 * Draws a field's characters where its layout placed them, and the caret (blinking) in the
	 * focused field.
	 */
	static void drawField(int index, int cycle, Graphics2D g) {
		TextDocument field = fields[index];
		int top = fieldTop(index);
		int ascent = g != null ? g.getFontMetrics().getAscent() : font.height;
		for (int i = 0; i < field.length(0); i++) {
			Segment cell = field.getCell(i, 0);
			String shown = index == PASSWORD ? "*" : Character.toString(cell.character);
			int x = FIELD_LEFT + cell.x * -724223965;
			int y = top + cell.y * 1839316601 + ascent;
			if (g != null) {
				g.drawString(shown, x, y);
			} else {
				font.draw(shown, x, y, 0xffffff, 0);
			}
		}
		if (index == focus && (cycle / 20 & 1) == 0) {
			int caret = Math.min(carets[index], field.length(0));
			int x = FIELD_LEFT;
			if (caret > 0) {
				Segment before = field.getCell(caret - 1, 0);
				x += before.x * -724223965 + field.measureChar(before, false, (byte) 1);
			}
			RasterBase.drawVerticalLine(x, top, font == null ? 14 : font.height, 0xffff00);
		}
	}

	static java.awt.Font awtFont() {
		return new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 13);
	}

	/**
	 * Character widths for the fields taken from the AWT font the screen draws with until a game
	 * font is loaded.
	 */
	static FontMetrics awtMetrics() {
		java.awt.FontMetrics metrics = new java.awt.Canvas().getFontMetrics(awtFont());
		FontMetrics widths = new FontMetrics();
		widths.charWidths = new int[256];
		for (int c = 0; c < 256; c++) {
			widths.charWidths[c] = metrics.charWidth((char) c);
		}
		widths.height = metrics.getHeight();
		return widths;
	}
}
