package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlayerSpawnTest {
	@Test
	void theLocalPlayerAddedThenRemovedIsPostedSpawnedThenDespawnedAndForgotten() {
		List<String> events = new ArrayList<>();
		client game = new client();
		game.setCallbacks(new Callbacks() {
			@Override
			public void post(Object event) {
				events.add("post " + event.getClass().getSimpleName());
			}

			@Override
			public void postDeferred(Object event) {
				events.add("deferred " + event.getClass().getSimpleName());
			}

			@Override
			public void error(String message, Throwable error) {
			}

			@Override
			public void drawAboveOverheads() {
			}
		});
		client host = GameHost.instance;
		GameHost.instance = game;
		try {
			client.localPlayerIndex = 7 * 1247637499;
			EntityManager manager = new EntityManager(7);
			Npc player = new Npc(7);

			manager.addEntity(player, 0);
			assertSame(player, EntityManager.localPlayer);

			EntityManager.removeEntityStatic(manager, player, (byte) 4);
			assertEquals(List.of("deferred PlayerSpawned", "post PlayerDespawned"), events);
			assertNull(EntityManager.localPlayer);
			assertTrue(manager.entities.isEmpty());
		} finally {
			GameHost.instance = host;
			client.localPlayerIndex = 0;
		}
	}
}
