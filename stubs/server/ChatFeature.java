/* Stand-in for the game's server: its chat. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Public chat and game messages. A chat message (opcode 101) is kept as the sender's chat of the
 * tick, for the player update to relay to the players who see the sender (take); a game message
 * (opcode 100) is a zero-terminated text for one player's chat box, also sent by the console's
 * "message NAME TEXT".
 */
public final class ChatFeature implements Feature {
	public static final int MESSAGE = 101;
	public static final int GAME_MESSAGE = 100;

	/** A public chat message: its colour and effect codes, colour digits, and its text as sent (a smart byte count, then the code). */
	public record Chat(int colour, int effect, byte[] pattern, byte[] text) {
	}

	static final Map<Session, Chat> said = new ConcurrentHashMap<>();

	/** The chat session said since the last take, or null. */
	public static Chat take(Session session) {
		return said.remove(session);
	}

	/** Sends text to session's chat box. */
	public static void gameMessage(Session session, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(text.getBytes(Charset.forName("windows-1252")));
		out.write(0);
		session.send(GAME_MESSAGE, out.toByteArray());
	}

	@Override
	public boolean packet(Session session, int opcode, DataInputStream in) throws IOException {
		if (opcode != MESSAGE) {
			return false;
		}
		byte[] payload = new byte[in.readUnsignedByte()];
		in.readFully(payload);
		int type = payload[0] & 0xff;
		int colour = payload[1] & 0xff;
		int effect = payload[2] & 0xff;
		int digits = colour > 12 ? colour - 12 : 0;
		byte[] pattern = java.util.Arrays.copyOfRange(payload, 3, 3 + digits);
		int textEnd = payload.length - (type == 1 ? 1 : 0);
		byte[] text = java.util.Arrays.copyOfRange(payload, 3 + digits, textEnd);
		said.put(session, new Chat(colour, effect, pattern, text));
		World.log(session.username + " said " + text.length + " bytes of chat (type " + type + ", colour " + colour + ", effect " + effect + ")");
		return true;
	}

	@Override
	public void logout(Session session) {
		said.remove(session);
	}

	@Override
	public boolean command(String[] words, Session target) {
		if (!words[0].equals("message")) {
			return false;
		}
		gameMessage(target, String.join(" ", java.util.Arrays.copyOfRange(words, 2, words.length)));
		return true;
	}
}
