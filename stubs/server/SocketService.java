/* Stand-in for the game's server: the listening socket its services share. */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in server part (the base of the update service and the login service): listens on a port
 * of 127.0.0.1 (0 takes a free one, see port()) and, until the socket is closed, serves each client
 * that connects on a daemon thread of its own.
 */
public abstract class SocketService implements Runnable {
	final ServerSocket socket;
	final String name;

	/** name starts the name of each client's thread. */
	SocketService(int port, String name) throws IOException {
		this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.name = name;
	}

	public int port() {
		return socket.getLocalPort();
	}

	@Override
	public void run() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				Thread thread = new Thread(() -> serve(client), name + " " + client.getPort());
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	public void close() throws IOException {
		socket.close();
	}

	/** Talks with one client until it goes; closes its socket. */
	abstract void serve(Socket client);
}
