package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorldEntityUpdateTest {
	static void send(int... payload) {
		BitBuffer packet = new BitBuffer(payload.length + 16);
		for (int i = 0; i < payload.length; i++) {
			// Each int is cut to its low byte, so 0xff and 0x80 are written as given.
			packet.data[i] = (byte) payload[i];
		}
		GameSession session = new GameSession("127.0.0.1", 0, null, null);
		session.size = payload.length;
		session.dispatch(GameSession.WORLD_ENTITIES, packet);
	}

	/** A world of one top-level view, and a session to write to. */
	static Scene topLevel() {
		Scene top = new Scene();
		client.worldView = new EntryList();
		client.worldView.scene = top;
		client.scenes.clear();
		client.scenes.add(top);
		client.packetWriter = new BufferedOutput();
		return top;
	}

	@Test
	void worldEntityIsSpawnedWithItsSubSceneMovedByDeltasAndRemoved() {
		Scene top = topLevel();
		client.playerUpdater = new PlayerUpdater();
		CachedObject.cache.put(new CachedObject(new ByteBuffer(new byte[0]), 3), 3);

		// none kept; a new one: id 5, no flags, 8 by 8 tiles, no sound, definition 3, at (1600,
		// 1280) facing 0 at height 0
		send(0, 0, 5, 0, 0x11, 0xff, 0xff, 0, 0, 3, 0x06, 0x40, 0x05, 0x00, 0, 0, 0, 0);
		CacheKey entity = top.table.get(5);
		assertSame(entity.scene, client.scenes.getScene(5, (short) 0));
		assertEquals(8, entity.scene.width * 1296729483);
		assertEquals(1600, entity.baseX);
		assertEquals(1280, entity.baseY);

		// one kept, moved at cycle 100: x by the byte 64, y by the short -128, turned by the short
		// -512 (the shorter way round, through 0); drawn there over the next tick
		client.cycle = 100 * 1172089597;
		// Each two-bit field picks a delta's size: 1 for a byte, 2 for a short. 0x40 = 64, 0xff,
		// 0x80 = -128 and 0xfe, 0x00 = -512.
		send(1, 3, 1 | 2 << 2 | 2 << 4, 0x40, 0xff, 0x80, 0xfe, 0x00, 0);
		assertSame(entity, top.table.get(5));
		// The move spreads over 30 cycles from cycle 100, so at 115 it is halfway: 1600 + 64 / 2 =
		// 1632. Angles run modulo 2048: 0 - 512 / 2 = 1792.
		entity.step(115);
		assertEquals(1632, entity.baseX);
		assertEquals(1216, entity.baseY);
		assertEquals(1792, entity.orientation);
		// At cycle 130 the move is complete: 1600 + 64 = 1664, and 2048 - 512 = 1536.
		entity.step(130);
		assertEquals(1664, entity.baseX);
		assertEquals(1152, entity.baseY);
		assertEquals(1536, entity.orientation);

		// keeping more than are active rejects the update
		assertThrows(RuntimeException.class, () -> send(2, 1, 0, 1, 0));

		// Keeping none removes the entity together with its sub-scene.
		send(0);
		assertNull(top.table.get(5));
		assertNull(client.scenes.getScene(5, (short) 0));
		client.packetWriter = null;
		// client's statics are cleared so they do not leak into later tests.
		client.playerUpdater = null;
	}

	/**
	 * An 8 by 8 tile entity drawn at (1600, 1280) covers the ground about its centre (2112, 1792): a
	 * player just inside its corner stands on it facing 0, not once it has turned 45 degrees; one
	 * at the centre does; one off it, or not in the view, does not.
	 */
	@Test
	void aPlayerStandsOnTheEntitysTurnedFootprint() {
		Scene top = new Scene();
		client.playerUpdater = new PlayerUpdater();
		CacheKey entity = new CacheKey(5, client.scenes.create(5, 8, 8, 0, null, 0));
		CacheKey.placeWith(entity, top, new EntityPosition(), (byte) 0);
		entity.baseX = 1600;
		entity.baseY = 1280;
		top.table.put(5, entity);
		Npc player = MinimapDotsTest.player(top, 7, 1610, 1290);
		// The corner is (1600, 1280), so the player at (1610, 1290) is 10 units inside it.
		assertTrue(WidgetLayout.hasValidTarget(entity, top, 0));
		// 256 of the 2048 units to a full turn is 45 degrees.
		entity.orientation = 256;
		assertFalse(WidgetLayout.hasValidTarget(entity, top, 0));
		// The centre is the corner plus half of 8 tiles: 1600 + 512 and 1280 + 512.
		player.localX = 2112 * -1997246491;
		player.localY = 1792 * 302278725;
		assertTrue(FlagChecker.check(entity, player, 0));
		player.localX = 3000 * -1997246491;
		assertFalse(FlagChecker.check(entity, player, 0));
		// With no player in the view, the result is false.
		assertFalse(FlagChecker.check(entity, null, 0));
		client.scenes.clear();
		client.playerUpdater = null;
	}
}
