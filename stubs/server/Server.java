/* Stand-in for the game's server: the process that starts its services. */
package server;

import java.io.IOException;

/**
 * Starts the stand-in game server on this machine: the update service on the port the setting
 * updatePort names (a system property; 40001 when unset), and the login and game session on
 * gamePort (40002 when unset), asking difficulty (12) bits of proof of work.
 */
public final class Server {
	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("updatePort", 40001);
		LoginService login = new LoginService(Integer.getInteger("gamePort", 40002), Integer.getInteger("difficulty", 12));
		Thread loginThread = new Thread(login, "login service");
		loginThread.setDaemon(true);
		loginThread.start();
		System.out.println("login service on 127.0.0.1:" + login.port());
		World.start();
		UpdateService update = new UpdateService(CacheParts.build(), port);
		System.out.println("update service on 127.0.0.1:" + update.port());
		update.run();
	}
}
