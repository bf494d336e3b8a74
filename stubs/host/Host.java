/*
 * Stand-in for the program that loads the client: it makes the frame, hands the client its
 * settings and its callbacks (which print each event), and starts it. The README's start command.
 */
package host;

import java.awt.Frame;
import java.io.File;
import java.util.Properties;

import server.LoginService;
import unnamed.Callbacks;
import unnamed.client;

/**
 * Starts the client in a frame of its own. Settings come from "name=value" arguments, with these
 * defaults: the server on this machine (127.0.0.1), the update service on port 40001, the game
 * server on 40002, the disk cache in ~/.unnamed-client/cache, and the stand-in server's public
 * RSA key (rsaModulus in hex, rsaExponent). With soundFile set, the sound goes to that WAV file
 * (WavFileDevice) instead of the machine's device.
 */
public final class Host {
	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		settings.setProperty("address", "127.0.0.1");
		settings.setProperty("updatePort", "40001");
		settings.setProperty("gamePort", "40002");
		settings.setProperty("cacheDir", new File(System.getProperty("user.home"), ".unnamed-client/cache").getPath());
		settings.setProperty("rsaModulus", LoginService.MODULUS.toString(16));
		settings.setProperty("rsaExponent", LoginService.PUBLIC_EXPONENT.toString());
		for (String arg : args) {
			int equals = arg.indexOf('=');
			if (equals <= 0) {
				throw new IllegalArgumentException("expected name=value: " + arg);
			}
			settings.setProperty(arg.substring(0, equals), arg.substring(equals + 1));
		}

		client game = new client();
		game.setSettings(settings);
		if (settings.getProperty("soundFile") != null) {
			game.setSoundDevice(new WavFileDevice(settings.getProperty("soundFile")));
		}
		game.setCallbacks(new Callbacks() {
			@Override
			public void post(Object event) {
				System.out.println("event: " + event.getClass().getSimpleName());
			}

			@Override
			public void postDeferred(Object event) {
				System.out.println("event (deferred): " + event.getClass().getSimpleName());
			}

			@Override
			public void error(String message, Throwable error) {
				System.out.println("error: " + (message == null ? "" : message));
				if (error != null) {
					error.printStackTrace(System.out);
				}
			}

			@Override
			public void drawAboveOverheads() {
			}
		});

		Frame frame = new Frame("client");
		frame.setResizable(true);
		game.start(frame, client.WIDTH, client.HEIGHT);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		game.startThread();
		watchClan(game);
		game.join();
		System.out.println("client stopped");
	}

	/**
	 * Reads the clan's members through the API once a second and prints them when they change
	 * (their names, ranks and join dates).
	 */
	static void watchClan(client game) {
		Thread watcher = new Thread(() -> {
			String last = "";
			while (true) {
				StringBuilder line = new StringBuilder();
				try {
					for (net.runelite.api.clan.ClanMember member : game.getClanMembers()) {
						line.append(line.length() == 0 ? "clan members: " : ", ").append(member.getName()).append(" rank ")
								.append(member.getRank().hashCode()).append(" joined ").append(member.getJoinDate());
					}
				} catch (ArrayIndexOutOfBoundsException changing) {
					line.append(last); // read while the game session changed the rows: read again later
				}
				if (!line.toString().equals(last)) {
					last = line.toString();
					System.out.println(last.isEmpty() ? "clan members: none" : last);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "clan watcher");
		watcher.setDaemon(true);
		watcher.start();
	}
}
