/*
 * Checks the client's login path against the server's LoginService: the proof-of-work nonce the
 * client's Encoder finds for a challenge, the login block written by GameSession and parsed back
 * by the server, the buffer sizes SceneLayer picks for packet types, and the key streams that mask
 * opcodes and incoming bytes. The keyed tests share the static client.packetWriter, which the last
 * test resets.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;
import server.LoginService;

class LoginHandshakeTest {

	/**
	 * The server builds a challenge of this difficulty and seed; compressDefault solves it and
	 * returns the answer buffer.
	 */
	static ByteBuffer answer(int difficulty, String seed) {
		return new Encoder().compressDefault(new ByteBuffer(LoginService.challenge(difficulty, seed)));
	}

	static long nonce(ByteBuffer answer) {
		// The solver leaves the position past what it wrote, so it is rewound before reading the
		// nonce as a big-endian long.
		answer.position = 0;
		return answer.readLongBe(0);
	}

	@Test
	void proofOfWorkMeetsTheServersDifficultyAndAWrongNonceIsRefused() {
		long nonce = nonce(answer(12, "5eed"));
		assertTrue(LoginService.acceptsProof(12, "5eed", nonce));
		// The solver stops at the first nonce that passes, so the one before it fails.
		assertTrue(nonce > 0);
		assertFalse(LoginService.acceptsProof(12, "5eed", nonce - 1));
	}

	@Test
	void loginBlockWrittenByTheClientIsReadBackByTheServer() {
		// The keys include a negative value and Integer.MIN_VALUE, so sign bits must survive the
		// block.
		int[] keys = {0x12345678, -2, 77, Integer.MIN_VALUE};
		ByteBuffer block = GameSession.writeLogin(answer(4, "ab"), keys, "alice", "hunter22",
				LoginService.PUBLIC_EXPONENT, LoginService.MODULUS);
		// Only the bytes written so far, up to the buffer's position, are sent.
		byte[] sent = Arrays.copyOf(block.data, block.position * 702114061);
		// A three-byte header: type 16 and a big-endian length of everything after it.
		assertEquals(16, sent[0]);
		assertEquals(sent.length - 3, (sent[1] & 0xff) << 8 | sent[2] & 0xff);

		// The server parses from just past the header.
		LoginService.Login login = LoginService.readLogin(Arrays.copyOfRange(sent, 3, sent.length));
		assertEquals(nonce(answer(4, "ab")), login.nonce);
		assertArrayEquals(keys, login.keys);
		assertEquals("hunter22", login.password);
		assertEquals("alice", login.username);
	}

	@Test
	void outgoingPacketBuffersAreSizedByTheTypesLength() {
		SeededRandom random = new SeededRandom(new int[] {1, 2, 3, 4});
		// Pairs of declared length and expected array size: the negative lengths get 260 and
		// 10000, fixed 18 fits in 20, while 19 and 99 get 100 and 260.
		int[][] lengthsAndSizes = {{-1, 260}, {-2, 10000}, {18, 20}, {19, 100}, {99, 260}};
		for (int[] pair : lengthsAndSizes) {
			OutPacket packet = SceneLayer.createBuffer(new PacketType(9, pair[0]), random, (byte) 0);
			assertEquals(pair[1], packet.buffer.data.length);
			// The opcode takes the first byte, so the payload starts at position 1.
			assertEquals(1, packet.buffer.position * 702114061);
		}
	}

	@Test
	void keyStreamsStayInStepForPacketsBothWays() {
		int[] keys = {1, 2, 3, 4};
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(keys);
		SeededRandom serverIn = new SeededRandom(keys);
		for (int i = 0; i < 300; i++) {
			PacketType type = i % 2 == 0 ? PacketType.KEEP_ALIVE : PacketType.LOGOUT;
			OutPacket packet = SceneLayer.createBuffer(type, client.packetWriter.handler, (byte) 0);
			// The client adds the next key-stream value to the opcode; a server stream seeded
			// alike subtracts its own next value, masked to a byte, and must stay in step for all
			// 300 packets.
			assertEquals(type.opcode * 484572505, packet.buffer.data[0] - serverIn.nextDecrement((byte) 1) & 0xff);
		}

		// Incoming bytes use a second stream keyed by serverKeys, shared by the server's writer
		// here and the client's bigBuffer.
		SeededRandom serverOut = new SeededRandom(LoginService.serverKeys(keys));
		BitBuffer in = client.packetWriter.bigBuffer;
		in.setCipher(new SeededRandom(LoginService.serverKeys(keys)));
		for (int i = 0; i < 300; i++) {
			// Each byte is i % 7 plus the server stream's next value; readUnsignedByteKeyed must
			// subtract the same sequence to give i % 7 back.
			in.data[i] = (byte) (i % 7 + serverOut.nextDecrement((byte) 1));
		}
		in.position = 0;
		for (int i = 0; i < 300; i++) {
			assertEquals(i % 7, in.readUnsignedByteKeyed());
		}
		// The writer is static, so it is cleared to keep it out of other tests.
		client.packetWriter = null;
	}
}
