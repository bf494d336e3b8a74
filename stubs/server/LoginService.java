/* Stand-in for the game's server: its login and game session. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import unnamed.SeededRandom;

/**
 * Stand-in for the game server's login and game session: checks a client's login handshake and,
 * when it holds, keeps a session with it until it logs out.
 *
 * The handshake: the client sends 14; the server answers 0, then a two-byte length and the
 * proof-of-work challenge (the difficulty byte and a seed text ended by 0). The client answers 16,
 * a two-byte length and the login block: the nonce (eight bytes) whose SHA-256 with the seed has
 * difficulty leading zero bits, the RSA block (a two-byte length, then, raised to the server's
 * public exponent: 10, the four XTEA key words, the password ended by 0), then the XTEA block
 * (whole 8-byte blocks under those keys: the username ended by 0, padded with zeros). The server
 * answers one byte: REFUSED when a check of the block fails, INVALID for a wrong username or
 * password, OK then the player's rights byte and index (two bytes) on success.
 *
 * Then the session: every packet is an opcode byte plus the next value of a key stream, then its
 * payload. The client's key stream is seeded with the four key words, the server's with each word
 * XORed with 0x5a5a5a5a. The stand-in has no accounts: any username of 1 to 12 characters with a
 * password of 5 to 20 logs in.
 */
public final class LoginService extends SocketService {
	public static final int OK = 2;
	public static final int INVALID = 3;
	public static final int REFUSED = 7;

	/**
	 * Client to server: nothing to say; the client logs out; the client's timing report; a
	 * command (one byte, negated).
	 */
	public static final int KEEP_ALIVE = 0;
	public static final int LOGOUT_REQUEST = 1;
	public static final int TIMINGS = 2;
	public static final int COMMAND = 4;
	/** Server to client: the session ends and the client goes back to its login screen. */
	public static final int LOGOUT = 1;

	/** The stand-in's key pair; the client's settings hold the public part (modulus, exponent). */
	public static final BigInteger MODULUS = new BigInteger("e581eea3641e2f12bddf18bbc618cfccdab8be443d05211c6429c9c2183660c12bcff2861a9fd1577bac1ecb46de2319a45154083ed0c90e36d88e3391761585b6170c0fb928d101b42754f05f05a8212bb0608a1c704ff0e1ebdd16a5b9f7a21c46e4957e44b969005652f1f678c2a0c4c1573bc92cff135deb42f0cdbf6313", 16);
	public static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);
	static final BigInteger PRIVATE_EXPONENT = new BigInteger("8340d3a14dd895433aa32419ff28a16e9e8799089d7d197a8b2dfadcadcc2b794dfd16cdeadc0b74e49d82deee208c2255feccf80a348d473bc68d4ca09bcfa21b4981560b66c6b35b3aa72c6731a9850091efb4d71c39ee49537a03a844f3b9f2442acb4079113a8f0fb6bdb9ac86e44b4621f667a4e3e5ed6af1f5921f72c1", 16);

	final int difficulty;
	final SecureRandom random = new SecureRandom();

	/** Listens on port of 127.0.0.1 (0 takes a free one) and asks for difficulty zero bits. */
	public LoginService(int port, int difficulty) throws IOException {
		super(port, "game client");
		this.difficulty = difficulty;
	}

	/** What a login block holds, as the server read it. */
	public static final class Login {
		public long nonce;
		public int[] keys = new int[4];
		public String username;
		public String password;
	}

	@Override
	void serve(Socket client) {
		try (client) {
			DataInputStream in = new DataInputStream(client.getInputStream());
			DataOutputStream out = new DataOutputStream(client.getOutputStream());
			int service = in.readUnsignedByte();
			if (service != 14) {
				log("unknown service " + service);
				return;
			}
			String seed = Long.toHexString(random.nextLong());
			byte[] challenge = challenge(difficulty, seed);
			out.writeByte(0);
			out.writeShort(challenge.length);
			out.write(challenge);
			out.flush();
			int type = in.readUnsignedByte();
			byte[] block = new byte[in.readUnsignedShort()];
			in.readFully(block);
			Login login;
			try {
				login = readLogin(block);
			} catch (RuntimeException e) {
				log("refused: unreadable login block (" + e + ")");
				out.writeByte(REFUSED);
				return;
			}
			if (type != 16 || !acceptsProof(difficulty, seed, login.nonce)) {
				log("refused " + login.username + ": proof of work " + login.nonce + " does not meet difficulty " + difficulty);
				out.writeByte(REFUSED);
				return;
			}
			if (login.username.isEmpty() || login.username.length() > 12 || login.password.length() < 5 || login.password.length() > 20) {
				log("invalid username or password for '" + login.username + "'");
				out.writeByte(INVALID);
				return;
			}
			log("logged in " + login.username + " (nonce " + login.nonce + ")");
			int index = World.freeIndex();
			out.writeByte(OK);
			out.writeByte(0);
			out.writeShort(index);
			out.flush();
			session(login, index, in, out);
		} catch (EOFException e) {
			log("client closed the connection");
		} catch (IOException e) {
			log(e.toString());
		}
	}

	/**
	 * Answers the client's packets until it logs out or goes away; the game's parts (World) read
	 * the packets that are theirs.
	 */
	void session(Login login, int index, DataInputStream in, DataOutputStream out) throws IOException {
		SeededRandom inCipher = new SeededRandom(login.keys);
		Session session = new Session(login.username, index, out, new SeededRandom(serverKeys(login.keys)));
		World.login(session);
		try {
			while (true) {
				int opcode = in.readUnsignedByte() - inCipher.nextDecrement((byte) 1) & 0xff;
				if (opcode == KEEP_ALIVE) {
					continue;
				}
				if (opcode == TIMINGS) {
					byte[] report = new byte[14];
					in.readFully(report);
					log(login.username + " timings " + ByteBuffer.wrap(report).getShort(0));
					continue;
				}
				if (opcode == COMMAND) {
					log(login.username + " command " + (-in.readByte() & 0xff));
					continue;
				}
				if (opcode == LOGOUT_REQUEST) {
					log("logged out " + login.username);
					session.send(LOGOUT, null);
					return;
				}
				if (!World.packet(session, opcode, in)) {
					log("unknown packet " + opcode + " from " + login.username + ", closing");
					return;
				}
			}
		} finally {
			World.logout(session);
		}
	}

	public static int[] serverKeys(int[] keys) {
		int[] server = new int[4];
		for (int i = 0; i < 4; i++) {
			server[i] = keys[i] ^ 0x5a5a5a5a;
		}
		return server;
	}

	public static byte[] challenge(int difficulty, String seed) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(difficulty);
		bytes.writeBytes(seed.getBytes(StandardCharsets.ISO_8859_1));
		bytes.write(0);
		return bytes.toByteArray();
	}

	public static boolean acceptsProof(int difficulty, String seed, long nonce) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			sha.update(seed.getBytes(StandardCharsets.ISO_8859_1));
			sha.update(ByteBuffer.allocate(8).putLong(nonce).array());
			byte[] hash = sha.digest();
			for (int bit = 0; bit < difficulty; bit++) {
				if ((hash[bit >> 3] >> (7 - (bit & 7)) & 1) != 0) {
					return false;
				}
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads a login block (everything after its type and length); throws when it is malformed. */
	public static Login readLogin(byte[] block) {
		ByteBuffer data = ByteBuffer.wrap(block);
		Login login = new Login();
		login.nonce = data.getLong();
		byte[] rsa = new byte[data.getShort() & 0xffff];
		data.get(rsa);
		ByteBuffer secret = ByteBuffer.wrap(new BigInteger(rsa).modPow(PRIVATE_EXPONENT, MODULUS).toByteArray());
		if (secret.get() != 10) {
			throw new IllegalArgumentException("bad RSA block");
		}
		for (int i = 0; i < 4; i++) {
			login.keys[i] = secret.getInt();
		}
		login.password = text(secret);
		byte[] xtea = new byte[data.remaining() / 8 * 8];
		data.get(xtea);
		ByteBuffer plain = ByteBuffer.wrap(xteaDecrypt(xtea, login.keys));
		login.username = text(plain);
		return login;
	}

	static String text(ByteBuffer data) {
		int start = data.position();
		while (data.get() != 0) {
		}
		return new String(data.array(), start, data.position() - start - 1, StandardCharsets.ISO_8859_1);
	}

	static byte[] xteaDecrypt(byte[] data, int[] keys) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int block = 0; block < data.length / 8; block++) {
			int v0 = buffer.getInt(block * 8);
			int v1 = buffer.getInt(block * 8 + 4);
			int delta = 0x9e3779b9;
			int sum = delta * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			buffer.putInt(block * 8, v0);
			buffer.putInt(block * 8 + 4, v1);
		}
		return data;
	}

	static void log(String message) {
		System.out.println("login: " + message);
	}
}
