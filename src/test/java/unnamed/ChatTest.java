package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ChatFeature;
import server.ChatFiles;

class ChatTest {
	@BeforeEach
	void setUp() {
		Codec.instance = new Codec(ChatFiles.lengths());
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);
	}

	@AfterEach
	void tearDown() {
		client.packetWriter = null;
		ChatBox.input.setLength(0);
	}

	@Test
	void typedLineGoesOutAsChatAndEmptyLineSendsNothing() throws Exception {
		ChatBox.typeKey(KeyEvent.VK_ENTER, '\n');
		assertNull(client.packetWriter.queue.first());
		for (char c : "Hello there!".toCharArray()) {
			ChatBox.typeKey(0, c);
		}
		ChatBox.typeKey(KeyEvent.VK_BACK_SPACE, '\b');
		ChatBox.typeKey(KeyEvent.VK_ENTER, '\n');
		OutPacket packet = (OutPacket) client.packetWriter.queue.first();
		int size = packet.size * -1886141527;
		byte[] payload = java.util.Arrays.copyOfRange(packet.buffer.data, 2, size);
		assertEquals(size - 2, packet.buffer.data[1] & 0xff);
		assertEquals(0, payload[0]);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload, 3, payload.length - 3));
		int length = in.readUnsignedByte();
		byte[] text = new byte[length];
		int read = Codec.decompress(Codec.instance, payload, 4, text, 0, length, 0);
		assertEquals("Hello there", new String(text, "windows-1252"));
		assertEquals(payload.length - 4, read);
		assertEquals(0, ChatBox.input.length());
	}

	@Test
	void gameMessageReachesTheChatBox() {
		BitBuffer packet = new BitBuffer(16);
		System.arraycopy("Welcome\0".getBytes(), 0, packet.data, 0, 8);
		new GameSession("", 0, null, null).dispatch(ChatFeature.GAME_MESSAGE, packet);
		ActionEvent last = (ActionEvent) ActionEvent.messages.sentinel.prev;
		assertEquals(StringConstants.PREFIX + "Welcome" + StringConstants.SUFFIX, last.text);
	}
}
