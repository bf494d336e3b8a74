/* Stand-in for the game's server: its update (file) service. */
package server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the game's update service: serves a built cache on a port of this machine. A
 * client sends 4-byte requests: 0 (background) or 1 (urgent), then the archive byte and group
 * short; 2 or 3, its login state (ignored here); 4, a key byte that every later reply byte is
 * XORed with. Each reply is the archive byte and group short, then the group's container, with
 * a 0xFF marker byte before each further 512-byte block of the reply.
 */
public final class UpdateService extends SocketService {
	final CacheBuilder cache;
	/** Every (archive << 16) + group answered, in order. */
	public final Queue<Integer> served = new ConcurrentLinkedQueue<>();

	/**
	 * Listens on port of 127.0.0.1; port 0 takes a free one (see port()).
	 */
	public UpdateService(CacheBuilder cache, int port) throws IOException {
		super(port, "update client");
		this.cache = cache;
	}

	@Override
	void serve(Socket client) {
		try (client) {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			int key = 0;
			while (true) {
				int opcode = in.readUnsignedByte();
				int archive = in.readUnsignedByte();
				int group = in.readUnsignedShort();
				if (opcode == 0 || opcode == 1) {
					byte[] container = cache.container(archive, group);
					System.out.println("update: " + (opcode == 1 ? "urgent" : "background") + " request " + archive + "/"
							+ group + (container == null ? " (none)" : ""));
					if (container != null) {
						served.add((archive << 16) + group);
						out.write(reply(archive, group, container, key));
						out.flush();
					}
				} else if (opcode == 4) {
					key = archive;
				}
			}
		} catch (EOFException e) {
			return;
		} catch (IOException e) {
			System.out.println("update: " + e);
		}
	}

	/**
	 * The reply bytes for one group: header and container, split into 512-byte blocks.
	 */
	static byte[] reply(int archive, int group, byte[] container, int key) {
		byte[] plain = new byte[3 + container.length];
		plain[0] = (byte) archive;
		plain[1] = (byte) (group >> 8);
		plain[2] = (byte) group;
		System.arraycopy(container, 0, plain, 3, container.length);
		int markers = plain.length <= 512 ? 0 : (plain.length - 512 + 510) / 511;
		byte[] reply = new byte[plain.length + markers];
		int at = 0;
		for (int i = 0; i < plain.length; i++) {
			if (at > 0 && at % 512 == 0) {
				reply[at++] = (byte) 0xFF;
			}
			reply[at++] = plain[i];
		}
		for (int i = 0; i < reply.length; i++) {
			reply[i] ^= key;
		}
		return reply;
	}
}
