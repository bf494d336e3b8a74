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
	void startLoadsUntilTheUpdateServiceAnswersThenShowsTheLoginScreen() throws Exception {
		int closedPort;
		try (ServerSocket probe = new ServerSocket(0)) {
			closedPort = probe.getLocalPort();
		}
		client waiting = clientFor(closedPort);
		assertEquals(client.STATE_STARTING, waiting.getState());
		waiting.setUp();
		waiting.doCycle();
		waiting.doCycle();
		assertEquals(client.STATE_LOADING, waiting.getState());
		assertEquals("Connecting to update server", waiting.loadingText);

		try (ServerSocket service = new ServerSocket(0)) {
			client game = clientFor(service.getLocalPort());
			game.setUp();
			int before = client.cycle * 1612595797;
			int cycles = 0;
			while (game.getState() == client.STATE_LOADING && cycles < 10) {
				game.doCycle();
				cycles++;
			}
			assertEquals(client.STATE_LOGIN_SCREEN, game.getState());
			assertEquals(100, game.loadingPercent);
			assertEquals(cycles, client.cycle * 1612595797 - before);
			game.shutdown();
		}
	}

	@Test
	void oneCycleIsDueEveryTwentyMillisAndALongStallDropsItsBacklog() {
		client game = new client();
		assertEquals(1, game.cyclesDue(1000));
		assertEquals(0, game.cyclesDue(1019));
		assertEquals(5, game.cyclesDue(1110));
		assertEquals(Component2.MAX_CYCLES, game.cyclesDue(3000));
		assertEquals(0, game.cyclesDue(3019));
		assertEquals(1, game.cyclesDue(3020));
	}
}
