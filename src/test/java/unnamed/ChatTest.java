/*
 * Tests chat in both directions. Typed keys build a line in ChatBox that Enter sends as a
 * compressed packet through client.packetWriter. A player update's chat block is decoded by
 * PlayerUpdater into a chat message and overhead text, unless the sender is ignored. A
 * game-message packet dispatched by GameSession lands in the message list. setUp installs a Codec
 * and a packet writer for each test, and tearDown removes them and clears the typed input.
 */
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
		// Enter on an empty input queues no packet.
		ChatBox.typeKey(KeyEvent.VK_ENTER, '\n');
		assertNull(client.packetWriter.queue.first());
		for (char c : "Hello there!".toCharArray()) {
			ChatBox.typeKey(0, c);
		}
		// Backspace removes the '!', so the line sent is "Hello there".
		ChatBox.typeKey(KeyEvent.VK_BACK_SPACE, '\b');
		ChatBox.typeKey(KeyEvent.VK_ENTER, '\n');
		OutPacket packet = (OutPacket) client.packetWriter.queue.first();
		int size = packet.size * -1886141527;
		byte[] payload = java.util.Arrays.copyOfRange(packet.buffer.data, 2, size);
		// The byte after the opcode holds the payload length, which is the packet size minus the
		// two header bytes.
		assertEquals(size - 2, packet.buffer.data[1] & 0xff);
		assertEquals(0, payload[0]);
		// The decoded text length is the byte at payload index 3, and the compressed text runs
		// from index 4; decompress returns the count of bytes it consumed, which reaches the end
		// of the payload.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload, 3, payload.length - 3));
		int length = in.readUnsignedByte();
		byte[] text = new byte[length];
		int read = Codec.decompress(Codec.instance, payload, 4, text, 0, length, 0);
		assertEquals("Hello there", new String(text, "windows-1252"));
		assertEquals(payload.length - 4, read);
		// Sending the line also empties the typed input.
		assertEquals(0, ChatBox.input.length());
	}

	/** A chat block as the stand-in's player update writes it, for "hello" in the chat code. */
	static BitBuffer chatBlock() {
		ByteBuffer text = new ByteBuffer(32);
		Codec.writeString(text, "hello", 0);
		int length = text.position * 702114061;
		BitBuffer block = new BitBuffer(64);
		// Five fixed header bytes, the last being the compressed length; the compressed text then
		// follows in reverse byte order.
		byte[] head = {(byte) 128, 0, 0, (byte) 128, (byte) length};
		System.arraycopy(head, 0, block.data, 0, head.length);
		for (int i = 0; i < length; i++) {
			block.data[head.length + i] = text.data[length - 1 - i];
		}
		return block;
	}

	@Test
	void relayedChatShowsInTheChatBoxUnlessTheSenderIsIgnored() {
		client host = GameHost.instance;
		// GameHost.instance is replaced for the test, then restored in the finally block along
		// with clearing the ignore list, so later tests see the earlier state.
		GameHost.instance = new client();
		try {
			PlayerUpdater updater = new PlayerUpdater();
			EntityManager manager = new EntityManager(7);
			Npc alice = new Npc(7);
			manager.entities.add(alice);
			alice.setTarget(AppearanceTest.block(new int[7], new int[3], "Alice"), 0);
			updater.managers[7] = manager;

			// Index 7 matches the manager slot filled above, so the block is applied to Alice.
			updater.readExtendedInfoAlt(chatBlock(), 7, 4096, -774455835);
			ActionEvent last = (ActionEvent) ActionEvent.messages.sentinel.prev;
			assertEquals("Alice", last.name);
			assertEquals("hello", last.text);
			assertEquals("hello", alice.overheadText);

			// Once "alice" is on the ignore list, a second identical block from "Alice" adds no
			// message.
			GameEnums.ignoreList.findOrCreate(new Definition("alice", null), new Definition("", null), (byte) 0);
			int count = ActionEvent.messages.size();
			updater.readExtendedInfoAlt(chatBlock(), 7, 4096, -774455835);
			assertEquals(count, ActionEvent.messages.size());
		} finally {
			GameHost.instance = host;
			GameEnums.ignoreList.clear((short) 0);
		}
	}

	@Test
	void gameMessageReachesTheChatBox() {
		BitBuffer packet = new BitBuffer(16);
		System.arraycopy("Welcome\0".getBytes(), 0, packet.data, 0, 8);
		new GameSession("", 0, null, null).dispatch(ChatFeature.GAME_MESSAGE, packet);
		ActionEvent last = (ActionEvent) ActionEvent.messages.sentinel.prev;
		// The shown text is the null-terminated string wrapped in StringConstants' prefix and
		// suffix.
		assertEquals(StringConstants.PREFIX + "Welcome" + StringConstants.SUFFIX, last.text);
	}
}
