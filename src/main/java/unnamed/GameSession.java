package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * The connection to the game server: the login handshake, one step a cycle, and then the
 * session, which reads the server's packets and hands each to its decoder, and sends the
 * client's packets queued on client.packetWriter.
 *
 * The handshake: the client sends 14; the server answers 0, a two-byte length and the
 * proof-of-work challenge, which the Encoder answers with a nonce. The login block follows: 16,
 * a two-byte length, the nonce, the RSA block (10, the four XTEA key words and the password,
 * under the server's public key from the settings), then the XTEA block (the username, padded to
 * whole 8-byte blocks). The server answers OK (then the rights byte and the player index),
 * INVALID or REFUSED. The key words seed both key streams: the client's as they are, the
 * server's each XORed with 0x5a5a5a5a.
 */
public class GameSession {
	/**
	 * stepLogin treats every code other than OK and INVALID, REFUSED included, as a refusal.
	 */
	static final int OK = 2;
	static final int INVALID = 3;
	static final int REFUSED = 7;
	/**
	 * The server's packets by opcode. Every one but the logout carries its payload's size in two
	 * bytes after the opcode.
	 */
	static final int LOGOUT = 1;
	/** A sound effect: its id (two bytes), loop count (one) and delay in cycles (two). */
	static final int PLAY_SOUND = 120;
	/** A song (two bytes) and its fade: out delay, out duration, in delay, in duration (two each). */
	static final int PLAY_SONG = 121;
	/** A jingle (two bytes) and its delay in cycles (two): Script.playJingle. */
	static final int PLAY_JINGLE = 122;
	/** A game message for the chat box: the text, a zero-terminated string. */
	static final int GAME_MESSAGE = 100;
	/** The friends list or changes to it (TypeLookup.decode), and the ignore list (ObjectCacheDecoder). */
	static final int FRIENDS = 101;
	static final int IGNORES = 102;
	/**
	 * The clan's settings, whole (OutputBuffer.decode), and a change to them (a ConfigBlock, applied
	 * where its key and version match); the clan's channel, whole (Container.decode), and a change
	 * to it (an EventGroup).
	 */
	static final int CLAN_SETTINGS = 106;
	static final int CLAN_SETTINGS_DELTA = 107;
	static final int CLAN_CHANNEL = 108;
	static final int CLAN_CHANNEL_DELTA = 109;
	/** The struct table's entries (RecordTable.readEntries) and values of its entries (RecordTable.readValues). */
	static final int STRUCT_TABLE = 86;
	static final int STRUCT_TABLE_VALUES = 87;
	/**
	 * The player update (PlayerUpdater.readFrame), every tick; before the first, at login, the
	 * local player's tile and every other player's region (PlayerUpdater.initializeLocalPlayer).
	 */
	static final int PLAYER_UPDATE = 20;
	static final int PLAYER_INIT = 21;
	/** The NPC update (SizedKey.readPlayerUpdates, large-scene form), every tick. */
	static final int NPC_UPDATE = 30;
	/** The region to load around the local player, and an instanced region (MapLoader.readRegion). */
	static final int REGION = 10;
	static final int INSTANCE = 11;
	/** A projectile (Projectiles.read). */
	static final int PROJECTILE = 40;
	/** A spot animation played at a tile (TileGraphic.read). */
	static final int TILE_GRAPHIC = 41;
	/** The world entities of the top-level view (SceneUtil.decodeSceneCompact). */
	static final int WORLD_ENTITIES = 42;
	/**
	 * A varp's value (Varps.set): its two-byte id, then a signed byte (VARP_SMALL) or an int
	 * (VARP_LARGE). A stat: its skill (a byte), level and base level (a byte each), experience (an int).
	 */
	static final int VARP_SMALL = 80;
	/**
	 * The options other players' menus offer (client.playerOptions): the slot (a byte), whether it
	 * outranks the other entries (a byte) and the text (ending in a 0 byte; empty for none). A loc
	 * put in place of another or taken away (LocChange).
	 */
	static final int PLAYER_OPTION = 50;
	static final int LOC_CHANGE = 51;
	static final int VARP_LARGE = 81;
	static final int STAT = 82;
	/** Cycles without a packet sent after which a keep-alive goes out. */
	static final int KEEP_ALIVE_CYCLES = 50;

	final String host;
	final int port;
	final BigInteger exponent;
	final BigInteger modulus;
	Connection connection;
	/**
	 * Step 0 connects and sends 14. Step 1 reads the header, step 2 reads the challenge and sends
	 * the login, step 3 reads the response code, step 4 reads the rights and index and starts the
	 * session, and step 5 means logged in.
	 */
	int step;
	int challengeLength;
	final int[] keys = new int[4];
	SeededRandom inCipher;
	/** The packet being read: its opcode (-1 between packets) and payload size. */
	int opcode = -1;
	int size;
	int idleCycles;
	int rights;
	int playerIndex;
	/** The timing report: the login's duration, sent once the session runs. */
	final SyncTimer timer = new SyncTimer();

	GameSession(String host, int port, BigInteger exponent, BigInteger modulus) {
		this.host = host;
		this.port = port;
		this.exponent = exponent;
		this.modulus = modulus;
	}

	/** What a login step ended in. */
	enum Result {
		WAITING, LOGGED_IN, FAILED
	}

	/** Runs the next step of the handshake, as far as the bytes at hand allow. */
	Result stepLogin() {
		try {
			// Steps fall through within one call as long as bytes are at hand. Otherwise the next
			// call resumes at step.
			if (step == 0) {
				timer.stampStartTick();
				Socket socket = new Socket();
				// The connect blocks the calling thread for up to 5000 ms.
				socket.connect(new InetSocketAddress(host, port), 5000);
				connection = new Connection(socket);
				connection.writeBlock(new byte[] {14}, 0, 1, 0);
				step = 1;
			}
			if (step == 1 && connection.isReadable(3)) {
				byte[] header = new byte[3];
				connection.readBlock(header, 0, 3, 0);
				if (header[0] != 0) {
					return fail("Error connecting to server.", "Please try again.");
				}
				// The length is big-endian: bytes 0x01 and 0x2c give 300.
				challengeLength = (header[1] & 0xff) << 8 | header[2] & 0xff;
				step = 2;
			}
			if (step == 2 && connection.isReadable(challengeLength)) {
				byte[] challenge = new byte[challengeLength];
				connection.readBlock(challenge, 0, challengeLength, 0);
				ByteBuffer answer = new Encoder().compressDefault(new ByteBuffer(challenge));
				SecureRandom random = new SecureRandom();
				// Fresh key words are made for each attempt. The server's stream uses the same
				// words XORed with 0x5a5a5a5a, so both streams depend on these four.
				for (int i = 0; i < 4; i++) {
					keys[i] = random.nextInt();
				}
				// The username is trimmed; the password is sent exactly as typed.
				ByteBuffer block = writeLogin(answer, keys, ClientState.storedText.trim(), ClientState.inputText, exponent, modulus);
				connection.writeBlock(block.data, 0, block.position * 702114061, 0);
				step = 3;
			}
			if (step == 3 && connection.isReadable(1)) {
				int response = connection.readRaw();
				if (response == INVALID) {
					return fail("Invalid username or password.", "Please try again.");
				}
				if (response != OK) {
					return fail("Your login was refused.", "Please try again.");
				}
				step = 4;
			}
			// Step 4 waits for the rights byte and the two-byte big-endian player index, three
			// bytes in all.
			if (step == 4 && connection.isReadable(3)) {
				rights = connection.readRaw();
				playerIndex = connection.readRaw() << 8 | connection.readRaw();
				client.localPlayerIndex = playerIndex * 1247637499;
				BufferedOutput writer = new BufferedOutput();
				BufferedOutput.setOutput(writer, connection, 0);
				// Outgoing packets are built with handler, keyed on the words as they are.
				// Incoming opcodes are read through bigBuffer's cipher, keyed on the XORed words.
				writer.handler = new SeededRandom(keys);
				int[] serverKeys = new int[4];
				for (int i = 0; i < 4; i++) {
					serverKeys[i] = keys[i] ^ 0x5a5a5a5a;
				}
				inCipher = new SeededRandom(serverKeys);
				writer.bigBuffer.setCipher(inCipher);
				client.packetWriter = writer;
				client.networkActive = true;
				timer.rollStartTick();
				step = 5;
				return Result.LOGGED_IN;
			}
			return Result.WAITING;
		} catch (IOException e) {
			return fail("Error connecting to server.", "Please try again.");
		}
	}

	Result fail(String line1, String line2) {
		close();
		LoginScreen.setMessage("", line1, line2, "");
		return Result.FAILED;
	}

	/**
	 * The login block the client sends after the challenge: 16, the block's length, the answer
	 * (the nonce), the RSA block and the XTEA block.
	 */
	static ByteBuffer writeLogin(ByteBuffer answer, int[] keys, String username, String password, BigInteger exponent, BigInteger modulus) {
		// The buffer holds the RSA plaintext: the 10 byte, 16 key bytes and the password.
		ByteBuffer secret = new ByteBuffer(200);
		secret.writeByte(10);
		for (int key : keys) {
			secret.writeInt(key, 0);
		}
		secret.writeCString2(password);
		secret.encryptRsaChecked(exponent, modulus, 0);
		ByteBuffer names = new ByteBuffer(40);
		names.writeCString2(username);
		// XTEA works on whole 8-byte blocks, so zeros pad the length: 13 bytes written grow to 16.
		while ((names.position * 702114061 & 7) != 0) {
			names.writeByte(0);
		}
		ByteBuffer.xteaEncryptStatic(names, keys);
		ByteBuffer block = new ByteBuffer(500);
		block.writeByte(16);
		// These two bytes are a placeholder for the length, filled in once the block is complete.
		block.writeShort(0, 0);
		ByteBuffer.writeBytesStatic(block, answer.data, 0, answer.position * 702114061, (byte) 16);
		ByteBuffer.writeBytesStatic(block, secret.data, 0, secret.position * 702114061, (byte) 16);
		ByteBuffer.writeBytesStatic(block, names.data, 0, names.position * 702114061, (byte) 16);
		int length = block.position * 702114061;
		// The length leaves out the opcode byte and the two length bytes: a 203-byte block is
		// written as 200, bytes 0x00 0xc8.
		block.data[1] = (byte) (length - 3 >> 8);
		block.data[2] = (byte) (length - 3);
		return block;
	}

	/**
	 * One cycle of the session: reads and handles every packet that has fully arrived, sends the
	 * timing report once and a keep-alive when the client has been quiet, and flushes what is
	 * queued. False once the session is over (logged out or connection lost).
	 */
	boolean cycle() {
		try {
			BitBuffer in = client.packetWriter.bigBuffer;
			// Every fully arrived packet is handled in this cycle. A packet whose size or payload
			// is still short waits, with opcode and size kept for the next cycle.
			while (true) {
				if (opcode == -1) {
					if (!connection.isReadable(1)) {
						break;
					}
					// Each packet is read into the start of bigBuffer, so a handler must finish
					// with its packet before the next one is read.
					in.position = 0;
					connection.readBlock(in.data, 0, 1, 0);
					opcode = in.readUnsignedByteKeyed();
					// Only 0 and -2 are set here: LOGOUT has neither size nor payload, and -2
					// means a two-byte size follows.
					size = opcode == LOGOUT ? 0 : -2;
				}
				if (size == -1 || size == -2) {
					int header = -size;
					if (!connection.isReadable(header)) {
						break;
					}
					connection.readBlock(in.data, 0, header, 0);
					// The size is big-endian: 0x01 0x00 gives 256.
					size = header == 1 ? in.data[0] & 0xff : (in.data[0] & 0xff) << 8 | in.data[1] & 0xff;
				}
				if (!connection.isReadable(size)) {
					break;
				}
				in.position = 0;
				// in.data must hold at least size bytes.
				connection.readBlock(in.data, 0, size, 0);
				int handled = opcode;
				// opcode is cleared before dispatch, so the next pass reads a new opcode whatever
				// the handler does.
				opcode = -1;
				if (!dispatch(handled, in)) {
					return false;
				}
			}
			// The report goes only after startTick reads -1 and elapsedA is non-zero. Clearing
			// elapsedA after sending keeps it to one report.
			if (timer.startTick * 7273805839578160459L == -1L && timer.elapsedA != 0L) {
				OutPacket report = SceneLayer.createBuffer(PacketType.TIMINGS, client.packetWriter.handler, (byte) 0);
				timer.writeState(report.buffer);
				client.packetWriter.addPending(report, 0);
				timer.elapsedA = 0L;
			}
			// idleCycles rises only in cycles with nothing queued. At 50 a keep-alive is queued,
			// which makes pendingBytes non-zero and resets the count below.
			if (client.packetWriter.pendingBytes == 0 && ++idleCycles >= KEEP_ALIVE_CYCLES) {
				client.packetWriter.addPending(SceneLayer.createBuffer(PacketType.KEEP_ALIVE, client.packetWriter.handler, (byte) 0), 0);
			}
			if (client.packetWriter.pendingBytes != 0) {
				idleCycles = 0;
			}
			client.packetWriter.flushOutput(740672100);
			return true;
		} catch (IOException e) {
			close();
			LoginScreen.setMessage("", "Connection lost.", "", "");
			return false;
		}
	}

	/** Hands a packet to its decoder; false when it ends the session. */
	boolean dispatch(int opcode, BitBuffer packet) {
		switch (opcode) {
		case PLAY_SONG:
			// Arguments are evaluated left to right, so the reads follow the payload order: song,
			// out delay, out duration, in delay, in duration.
			MusicPlayer.playSongs(java.util.List.of(ByteBuffer.readUShortStaticC(packet, 0)), ByteBuffer.readUShortStaticC(packet, 0),
					ByteBuffer.readUShortStaticC(packet, 0), ByteBuffer.readUShortStaticC(packet, 0),
					ByteBuffer.readUShortStaticC(packet, 0), (byte) 0);
			return true;
		case PLAY_JINGLE:
			Script.playJingle(ByteBuffer.readUShortStaticC(packet, 0), ByteBuffer.readUShortStaticC(packet, 0), 0);
			return true;
		case PLAY_SOUND:
			// The reads follow the payload order: id, loop count, delay.
			ObjectBuilder.soundPlayer.play(ByteBuffer.readUShortStaticC(packet, 0), ByteBuffer.readUByteStatic2(packet, 0),
					ByteBuffer.readUShortStaticC(packet, 0), (byte) 0);
			return true;
		case GAME_MESSAGE:
			ItemCounter.logMessage(packet.readCString(), (byte) 0);
			return true;
		case FRIENDS:
			// size is the payload length, so the decoder can tell where the list ends.
			KeyedHandler.resetHandler(client.friendManager, packet, size);
			return true;
		case IGNORES:
			client.friendManager.friends.decodeEntries(packet, size);
			return true;
		case CLAN_SETTINGS:
			client.clanSettings = OutputBuffer.decode(packet);
			return true;
		case CLAN_SETTINGS_DELTA:
			new ConfigBlock(packet).writeEntries(client.clanSettings, 0);
			return true;
		case CLAN_CHANNEL:
			client.clanChannel = Container.decode(packet);
			return true;
		case STRUCT_TABLE:
			client.recordTable.readEntries(packet, size, 0);
			return true;
		case STRUCT_TABLE_VALUES:
			client.recordTable.readValues(packet, size, 0);
			return true;
		case CLAN_CHANNEL_DELTA:
			new EventGroup(packet).process(client.clanChannel, (byte) -1);
			return true;
		case PLAYER_INIT:
			// What the last session's player and NPC updates placed, and a click made before this login, go.
			for (Scene scene : client.scenes) {
				scene.players.entries.clear();
				scene.npcs.entries.clear();
				scene.npcIndices.truncate(1993245191);
			}
			EntityManager.localPlayer = null;
			InputListener.takeClick();
			// Each login gets a fresh updater, so no list kept from the last session carries over.
			client.playerUpdater = new PlayerUpdater();
			client.playerUpdater.initializeLocalPlayer(packet, -2024723222);
			return true;
		case PLAYER_UPDATE:
			client.playerUpdater.readFrame(packet, size);
			return true;
		case NPC_UPDATE:
			if (Constants.currentScene != null) {
				// Skipping the NPC update without a scene is harmless, since the payload is
				// already read and the next packet starts afresh.
				client.packetWriter.payloadLength = size * -1881535213;
				SizedKey.readPlayerUpdates(Constants.currentScene, true, packet, 0, 1181900450);
			}
			return true;
		case LOGOUT:
			close();
			LoginScreen.setMessage("", "You have logged out.", "", "");
			return false;
		case PROJECTILE:
			Projectiles.read(packet);
			return true;
		case TILE_GRAPHIC:
			TileGraphic.read(packet);
			return true;
		case WORLD_ENTITIES:
			client.packetWriter.payloadLength = size * -1881535213;
			SceneUtil.decodeSceneCompact(client.worldView.scene, packet);
			return true;
		case REGION:
		case INSTANCE:
			MapLoader.readRegion(packet, opcode == INSTANCE);
			return true;
		case PLAYER_OPTION: {
			int slot = ByteBuffer.readUByteStatic2(packet, -346779531);
			// The slot byte is not checked and must index playerOptionsPriority and playerOptions.
			client.playerOptionsPriority[slot] = ByteBuffer.readUByteStatic2(packet, -346779531) == 1;
			String option = packet.readCString();
			// An empty text removes the option in that slot.
			client.playerOptions[slot] = option.isEmpty() ? null : option;
			return true;
		}
		case LOC_CHANGE:
			LocChange.read(packet);
			return true;
		case VARP_SMALL:
			// The small form is signed, so it sets values from -128 to 127.
			Varps.set(ByteBuffer.readUShortStaticC(packet, 0), packet.readByteBare());
			return true;
		case VARP_LARGE:
			Varps.set(ByteBuffer.readUShortStaticC(packet, 0), packet.readInt((byte) 0));
			return true;
		case STAT: {
			int skill = ByteBuffer.readUByteStatic2(packet, -346779531);
			// The skill byte must index currentStats, baseStats and statExperience.
			client.currentStats[skill] = ByteBuffer.readUByteStatic2(packet, -346779531);
			client.baseStats[skill] = ByteBuffer.readUByteStatic2(packet, -346779531);
			client.statExperience[skill] = packet.readInt((byte) 0);
			Varps.noteStat(skill);
			return true;
		}
		default:
			// No opcode is rejected here; any one not named above goes to InterfacePackets.
			InterfacePackets.read(opcode, packet);
			return true;
		}
	}

	/** Asks the server to end the session; its logout packet ends it. */
	void requestLogout() {
		// The session runs on until the server's LOGOUT packet arrives; this does not call close.
		client.packetWriter.addPending(SceneLayer.createBuffer(PacketType.LOGOUT, client.packetWriter.handler, (byte) 0), 0);
	}

	void close() {
		// networkActive is cleared first, before the area sounds stop and the writer is dropped.
		client.networkActive = false;
		client.stopAreaSounds(Constants.currentScene);
		if (client.packetWriter != null) {
			BufferedOutput.resetState(client.packetWriter, 0);
			client.packetWriter.closeOutput();
			// After close, packetWriter is null, so code that reads it later must check for null.
			client.packetWriter = null;
		}
		if (connection != null) {
			connection.skipBytes(0);
			connection = null;
		}
	}
}
