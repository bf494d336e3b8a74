/* Stand-in for the game's server: one logged-in player's game session. */
package server;

import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.SeededRandom;

/**
 * One logged-in player: its username, the tile it stands on (x, y in world tiles, plane) and the
 * way to send it packets. Every server packet but the logout is the opcode (plus the key stream's
 * next value), a two-byte payload size, then the payload. Features keep the rest of what they
 * know of a player in their own maps, keyed by its session.
 */
public final class Session {
	public final String username;
	/** The player's index, as the login answered it. */
	public final int index;
	public volatile int x = World.START_X;
	public volatile int y = World.START_Y;
	public volatile int plane;
	final DataOutputStream out;
	final SeededRandom outCipher;

	Session(String username, int index, DataOutputStream out, SeededRandom outCipher) {
		this.username = username;
		this.index = index;
		this.out = out;
		this.outCipher = outCipher;
	}

	/** Sends a packet; a session that has gone away drops it. */
	public void send(int opcode, byte[] payload) {
		send(opcode, payload, new int[0]);
	}

	/**
	 * Sends a packet whose payload bytes at keyed (in increasing order) the client reads through
	 * the key stream: each gets the stream's next value after the opcode's.
	 */
	public synchronized void send(int opcode, byte[] payload, int[] keyed) {
		try {
			out.writeByte(opcode + outCipher.nextDecrement((byte) 1));
			for (int offset : keyed) {
				payload[offset] += outCipher.nextDecrement((byte) 1);
			}
			if (opcode != LoginService.LOGOUT) {
				out.writeShort(payload.length);
				out.write(payload);
			}
			out.flush();
		} catch (IOException e) {
			World.log("could not send packet " + opcode + " to " + username + ": " + e);
		}
	}
}
