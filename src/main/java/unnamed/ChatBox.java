package unnamed;

import java.awt.event.KeyEvent;

/**
 * The chat box while logged in: the line being typed, which Enter sends as public chat (an empty
 * line sends nothing), and the newest messages of ActionEvent.messages above it.
 */
public class ChatBox {
	static final int MAX_LENGTH = 80;
	static final int LINES = 8;
	static final StringBuilder input = new StringBuilder();

	/** Takes one key press: Backspace, Enter, or a character to type. */
	static void typeKey(int code, char c) {
		if (code == KeyEvent.VK_BACK_SPACE) {
			if (input.length() > 0) {
				input.setLength(input.length() - 1);
			}
		} else if (code == KeyEvent.VK_ENTER) {
			if (input.length() > 0 && client.packetWriter != null) {
				client.packetWriter.addPending(ColorPalette.createMessage(ChatType.PUBLIC.id, input.toString(), null, 0), 0);
			}
			input.setLength(0);
		} else if (c >= ' ' && c != 127 && input.length() < MAX_LENGTH) {
			input.append(c);
		}
	}

	/** Draws the newest messages, oldest first, and the input line under them. */
	static void draw(FontMetrics font) {
		int bottom = RasterBase.height - 10;
		RasterBase.fillRect(0, bottom - (LINES + 1) * 15 - 6, 500, (LINES + 1) * 15 + 12, 0x3b3326);
		int y = bottom - 15;
		for (LinkedEntry entry = ActionEvent.messages.sentinel.prev; entry != ActionEvent.messages.sentinel && y > bottom - (LINES + 1) * 15; entry = entry.prev) {
			ActionEvent message = (ActionEvent) entry;
			String name = message.name == null || message.name.isEmpty() ? "" : message.name + ": ";
			font.draw((message.channel == null ? "" : "[" + message.channel + "] ") + name + message.text, 6, y, 0xffff00, 0);
			y -= 15;
		}
		font.draw(ClientState.storedText + ": " + input + "*", 6, bottom, 0x80c0ff, 0);
	}
}
