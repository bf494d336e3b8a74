package unnamed;

import java.awt.event.KeyEvent;

/**
 * The chat box while logged in: the line being typed, which Enter sends as public chat (an empty
 * line sends nothing), and the newest messages of ActionEvent.messages above it.
 */
public class ChatBox {
	/**
	 * typeKey stops adding characters once the line holds 80; Backspace and Enter still work at
	 * that length.
	 */
	static final int MAX_LENGTH = 80;
	static final int LINES = 8;
	static final StringBuilder input = new StringBuilder();
	/** The game frame's chat box component, and the 3D view's area the user lists show at the right of (stubs/server/InterfaceFiles). */
	static final int CHAT_COMPONENT = 2;
	static final int VIEW_COMPONENT = 1;

	/** Draws the chat into the frame's chat box and the user lists into its view, as the last pass laid them out. */
	static void drawInFrame(FontMetrics font) {
		for (Widget2 widget : WidgetDrawer.drawn) {
			int id = widget.id * -1163656551;
			if (id == CHAT_COMPONENT) {
				draw(font, widget.screenX, widget.screenY, widget.width * 1115597881, widget.height * 293773697);
			} else if (id == VIEW_COMPONENT) {
				// The user lists sit against the view's right edge, 4 pixels below its top:
				// friends start 200 pixels in from it and clan 410.
				SocialPanel.draw(font, widget.screenX + widget.width * 1115597881 - 200, widget.screenY + 4);
				ClanPanel.draw(font, widget.screenX + widget.width * 1115597881 - 410, widget.screenY + 4);
			}
		}
	}

	/** Takes one key press: Backspace, Enter, or a character to type. */
	static void typeKey(int code, char c) {
		if (code == KeyEvent.VK_BACK_SPACE) {
			if (input.length() > 0) {
				input.setLength(input.length() - 1);
			}
		} else if (code == KeyEvent.VK_ENTER) {
			// Enter clears the line in every case, even when nothing is sent because the line is
			// empty or there is no packet writer yet.
			if (input.length() > 0 && client.packetWriter != null) {
				client.packetWriter.addPending(ColorPalette.createMessage(ChatType.PUBLIC.id, input.toString(), null, 0), 0);
			}
			input.setLength(0);
		} else if (c >= ' ' && c != 127 && input.length() < MAX_LENGTH) {
			input.append(c);
		}
	}

	/** Draws the newest messages, oldest first, and the input line under them, at the raster's bottom left. */
	static void draw(FontMetrics font) {
		// The box holds LINES messages plus the input line at 15 pixels each, and 16 more: (8 + 1)
		// * 15 + 16 = 151 pixels tall.
		draw(font, 0, RasterBase.height - (LINES + 1) * 15 - 16, 500, (LINES + 1) * 15 + 16);
	}

	/** Draws the messages that fit and the input line in the box at x, y, width by height. */
	static void draw(FontMetrics font, int x, int y0, int width, int height) {
		RasterBase.setClip(x, y0, x + width, y0 + height);
		int bottom = y0 + height - 6;
		// Messages start one line above the input line and go upward, newest first. They stop once
		// a line would come within 6 pixels of the box's top.
		int y = bottom - 15;
		for (LinkedEntry entry = ActionEvent.messages.sentinel.prev; entry != ActionEvent.messages.sentinel && y > y0 + 6; entry = entry.prev) {
			ActionEvent message = (ActionEvent) entry;
			String name = message.name == null || message.name.isEmpty() ? "" : message.name + ": ";
			font.draw((message.channel == null ? "" : "[" + message.channel + "] ") + name + message.text, x + 6, y, 0x800000, 0);
			y -= 15;
		}
		font.draw(ClientState.storedText + ": " + input + "*", x + 6, bottom, 0x0000ff, 0);
		RasterBase.resetClip();
	}
}
