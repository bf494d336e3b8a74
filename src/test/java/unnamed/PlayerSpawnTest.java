/*
 * Checks that adding the local player through EntityManager and then removing it posts a spawn and
 * then a despawn event. A client whose callbacks record each event is installed as
 * GameHost.instance for the test and restored afterwards. The posting helper is reused by other
 * tests that need the same recording client.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class PlayerSpawnTest {
	/** A client whose callbacks hand each event it posts to post, and each it defers to deferred. */
	static client posting(Consumer<Object> post, Consumer<Object> deferred) {
		client game = new client();
		game.setCallbacks(new Callbacks() {
			@Override
			public void post(Object event) {
				post.accept(event);
			}

			@Override
			public void postDeferred(Object event) {
				deferred.accept(event);
			}

			// Errors and overhead drawing are not recorded, so these callbacks do nothing.
			@Override
			public void error(String message, Throwable error) {
			}

			@Override
			public void drawAboveOverheads() {
			}
		});
		return game;
	}

	@Test
	void theLocalPlayerAddedThenRemovedIsPostedSpawnedThenDespawnedAndForgotten() {
		List<String> events = new ArrayList<>();
		client game = posting(event -> events.add("post " + event.getClass().getSimpleName()),
				event -> events.add("deferred " + event.getClass().getSimpleName()));
		// The previous host is saved so the finally block can restore it for later tests.
		client host = GameHost.instance;
		GameHost.instance = game;
		try {
			// The local player index is set to 7, the same index as the manager and the player, so
			// the added player becomes EntityManager.localPlayer.
			client.localPlayerIndex = 7 * 1247637499;
			EntityManager manager = new EntityManager(7);
			Npc player = new Npc(7);

			manager.addEntity(player, 0);
			assertSame(player, EntityManager.localPlayer);

			EntityManager.removeEntityStatic(manager, player, (byte) 4);
			// The spawn event goes through postDeferred and the despawn through post, in that
			// order.
			assertEquals(List.of("deferred PlayerSpawned", "post PlayerDespawned"), events);
			assertNull(EntityManager.localPlayer);
			assertTrue(manager.entities.isEmpty());
		} finally {
			GameHost.instance = host;
			// Static state is reset even when an assertion fails.
			client.localPlayerIndex = 0;
		}
	}
}
