/*
 * Checks the client's start-up states against an update port where nothing is listening, and the
 * timing that decides how many 20 ms cycles are due.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ClientStartTest {
	static client clientFor(int updatePort) {
		client game = new client();
		Properties settings = new Properties();
		settings.setProperty("address", "127.0.0.1");
		settings.setProperty("updatePort", Integer.toString(updatePort));
		game.setSettings(settings);
		return game;
	}

	@Test
	void startLoadsAndWaitsBeforeTryingAnUnreachableUpdateServiceAgain() throws Exception {
		int closedPort;
		// Binding port 0 and then closing the socket gives a port with nothing listening, so the
		// update connection fails.
		try (ServerSocket probe = new ServerSocket(0)) {
			closedPort = probe.getLocalPort();
		}
		client game = clientFor(closedPort);
		assertEquals(client.STATE_STARTING, game.getState());
		game.setUp();
		assertEquals(client.STATE_LOADING, game.getState());
		int before = client.cycle * 1612595797;
		for (int i = 0; i < 3; i++) {
			game.doCycle();
		}
		assertEquals(3, client.cycle * 1612595797 - before);
		assertEquals(client.STATE_LOADING, game.getState());
		assertEquals("Connecting to update server", game.loadingText);
		// Three cycles make only one connect attempt, so the client waits before retrying.
		assertEquals(1, game.connectAttempts);
	}

	@Test
	void oneCycleIsDueEveryTwentyMillisAndALongStallDropsItsBacklog() {
		client game = new client();
		// The first call at 1000 owes one cycle; 1019 is under 20 ms later, so nothing; 1110 owes
		// five (at 1020, 1040 and so on to 1100). A stall up to 3000 is capped at MAX_CYCLES, and
		// timing restarts from 3000, so 3019 owes 0 and 3020 owes 1.
		assertEquals(1, game.cyclesDue(1000));
		assertEquals(0, game.cyclesDue(1019));
		assertEquals(5, game.cyclesDue(1110));
		assertEquals(Component2.MAX_CYCLES, game.cyclesDue(3000));
		assertEquals(0, game.cyclesDue(3019));
		assertEquals(1, game.cyclesDue(3020));
	}
}
