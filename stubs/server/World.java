/* Stand-in for the game's server: its players, its tick and its console. */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in's game: the sessions of the players logged in, the parts of the game (FEATURES, the
 * one place where a part is registered), a tick every 600 ms that each part takes, and the console:
 * commands read from standard input, one a line, a word and a username and maybe more words
 * ("instance alice"), each run by the part that knows it on that player's session.
 */
public final class World {
	/** The tile a player starts on. */
	public static final int START_X = 3222;
	public static final int START_Y = 3222;
	public static final int TICK_MILLIS = 600;

	static final List<Feature> FEATURES = List.of(new ChatFeature(), new SocialFeature(), new WorldMap(), new Npcs(), new Players(),
			new InterfaceFeature(), new ScriptVars(), new SoundFeature(), new WorldMapFeature(), new Effects(), new MenuFeature(),
			new ClanFeature(), new StructTable(), new WorldEntities());
	static final List<Session> sessions = new CopyOnWriteArrayList<>();

	public static List<Session> sessions() {
		return sessions;
	}

	/** The lowest player index (from 1) that no session holds. */
	static synchronized int freeIndex() {
		for (int index = 1;; index++) {
			boolean taken = false;
			for (Session session : sessions) {
				taken |= session.index == index;
			}
			if (!taken) {
				return index;
			}
		}
	}

	static void login(Session session) {
		sessions.add(session);
		for (Feature feature : FEATURES) {
			feature.login(session);
		}
	}

	static void logout(Session session) {
		sessions.remove(session);
		for (Feature feature : FEATURES) {
			feature.logout(session);
		}
	}

	/** Hands a client packet to the part that reads it; false when none does. */
	static boolean packet(Session session, int opcode, java.io.DataInputStream in) throws IOException {
		for (Feature feature : FEATURES) {
			if (feature.packet(session, opcode, in)) {
				return true;
			}
		}
		return false;
	}

	static void tick() {
		for (Feature feature : FEATURES) {
			try {
				feature.tick();
			} catch (RuntimeException e) {
				log("tick failed: " + e);
				e.printStackTrace(System.out);
			}
		}
	}

	/** Runs one console line. */
	static void command(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			log("usage: COMMAND USERNAME [ARGUMENTS]");
			return;
		}
		Session target = null;
		for (Session session : sessions) {
			if (session.username.equalsIgnoreCase(words[1])) {
				target = session;
			}
		}
		if (target == null) {
			log("nobody called " + words[1] + " is logged in");
			return;
		}
		for (Feature feature : FEATURES) {
			if (feature.command(words, target)) {
				return;
			}
		}
		log("unknown command " + words[0]);
	}

	/** Starts the tick and the console on daemon threads. */
	static void start() {
		Thread ticker = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(TICK_MILLIS);
				} catch (InterruptedException e) {
					return;
				}
				tick();
			}
		}, "tick");
		ticker.setDaemon(true);
		ticker.start();
		Thread console = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line; (line = in.readLine()) != null;) {
					if (!line.isBlank()) {
						command(line);
					}
				}
			} catch (IOException e) {
				log("console closed: " + e);
			}
		}, "console");
		console.setDaemon(true);
		console.start();
	}

	static void log(String message) {
		System.out.println("game: " + message);
	}
}
