package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerUpdateTest {
	final List<String> events = new ArrayList<>();
	final GameSession session = new GameSession("127.0.0.1", 0, null, null);
	client host;

	/** Bits written high bit first, as BitBuffer reads them. */
	static final class Bits {
		final BitBuffer buffer = new BitBuffer(5000);
		int bit;

		Bits put(int count, int value) {
			for (int i = count - 1; i >= 0; i--, bit++) {
				if ((value >> i & 1) != 0) {
					// Bit 0 is 0x80 of byte 0, and bit 9 is 0x40 of byte 1.
					buffer.data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
				}
			}
			return this;
		}

		Bits align() {
			// Rounds up to a byte boundary: bit 13 becomes 16, and 16 stays 16.
			bit = bit + 7 & ~7;
			return this;
		}

		/** No update for this slot and the count that follow it in the pass. */
		Bits skip(int following) {
			put(1, 0);
			// A count of 0 takes two zero bits. Any other count takes 3 and then 11 bits, so at
			// most 2047.
			return following == 0 ? put(2, 0) : put(2, 3).put(11, following);
		}

		int size() {
			// Bytes used, counting a partial last byte as whole.
			return bit + 7 >> 3;
		}
	}

	@BeforeEach
	void logIn() {
		client game = PlayerSpawnTest.posting(event -> events.add(event.getClass().getSimpleName()),
				event -> events.add(event.getClass().getSimpleName()));
		host = GameHost.instance;
		GameHost.instance = game;
		client.scenes.clear();
		Scene scene = new Scene();
		scene.baseX = 3168 * 182422557;
		scene.baseY = 3168 * 771221349;
		client.scenes.add(scene);
		session.playerIndex = 1;
		client.localPlayerIndex = 1 * 1247637499;
		// The local player (1) on plane 0 at 3222, 3222; every other slot in region 0.
		Bits init = new Bits().put(30, 3222 << 14 | 3222);
		// 18 bits for each of slots 2 to 2047.
		for (int slot = 2; slot < 2048; slot++) {
			init.put(18, 0);
		}
		dispatch(GameSession.PLAYER_INIT, init.align());
	}

	@AfterEach
	void logOut() {
		GameHost.instance = host;
		client.localPlayerIndex = 0;
		client.scenes.clear();
		// playerUpdater is static and set while dispatching. Clearing it gives the next test a
		// fresh one.
		client.playerUpdater = null;
	}

	void dispatch(int opcode, Bits bits) {
		// Reading restarts at the frame's first bit, and the session is told the byte size
		// written.
		bits.buffer.position = 0;
		session.size = bits.size();
		session.dispatch(opcode, bits.buffer);
	}

	Npc player(int index) {
		return (Npc) client.scenes.get(0).players.get(index);
	}

	/** The local player steps east while player 2 comes into view; next tick 2 leaves it. */
	@Test
	void playersComeIntoViewMoveAndLeave() {
		Bits first = new Bits();
		// Local player: updated, no block, a walk step in direction 4, east.
		first.put(1, 1).put(1, 0).put(2, 1).put(3, 4).align();
		// align() on a byte boundary adds nothing. These mark passes with no entries.
		first.align();
		first.align();
		// Player 2 added with world x 3224 and y 3222 in 13 bits each.
		first.put(1, 1).put(2, 0).put(1, 0).put(13, 3224).put(13, 3222).put(1, 0);
		// This slot and 2044 more cover slots 3 to 2047, 2045 in all.
		first.skip(2044).align();
		dispatch(GameSession.PLAYER_UPDATE, first);

		assertEquals(3223, client.playerUpdater.managers[1].location.tileX * 1870919123);
		assertSame(player(1), EntityManager.localPlayer);
		// pathX is local: 3223 - 3168 = 55.
		assertEquals(3223 - 3168, player(1).pathX[0]);
		assertEquals(1, player(1).pathLength * -574940415);
		assertEquals(3224 - 3168, player(2).pathX[0]);
		assertEquals(List.of("PlayerSpawned", "PlayerSpawned"), events);

		Bits second = new Bits();
		// skip(0) passes over the local player alone.
		second.skip(0).align();
		second.put(1, 1).put(1, 0).put(2, 0).put(1, 1).put(2, 3).put(18, (-3224 & 255) << 8 | -3222 & 255).align();
		second.skip(2044).align();
		second.align();
		dispatch(GameSession.PLAYER_UPDATE, second);

		assertNull(player(2));
		assertSame(player(1), EntityManager.localPlayer);
		assertEquals(List.of("PlayerSpawned", "PlayerSpawned", "PlayerDespawned"), events);
	}

	/** A frame whose bytes are not all read is refused, as is one removing the local player. */
	@Test
	void badFramesAreRefused() {
		Bits removal = new Bits();
		// Updated, no block, type 0, then a clear bit. This removes the local player, which the
		// client refuses.
		removal.put(1, 1).put(1, 0).put(2, 0).put(1, 0).align();
		removal.align();
		removal.align();
		// 1 + 2045 slots covers 2 to 2047.
		removal.skip(2045).align();
		assertThrows(RuntimeException.class, () -> dispatch(GameSession.PLAYER_UPDATE, removal));

		Bits longer = new Bits();
		// A valid frame with one more byte after it.
		longer.skip(0).align().align().align().skip(2045).align().put(8, 0);
		assertThrows(RuntimeException.class, () -> dispatch(GameSession.PLAYER_UPDATE, longer));
	}

	/** The local player stays, with a block; the frame's bytes after the bits are that block. */
	void block(int... bytes) {
		Bits frame = new Bits();
		// Local player updated, with a block and no movement.
		frame.put(1, 1).put(1, 1).put(2, 0).align();
		frame.align();
		frame.align();
		frame.skip(2045).align();
		for (int b : bytes) {
			frame.put(8, b);
		}
		dispatch(GameSession.PLAYER_UPDATE, frame);
	}

	/**
	 * Appearance, animation, spot animation and tint in one block, in the order the client reads
	 * them; then an animation of lower priority than the one running is not taken.
	 */
	@Test
	void updateBlocksReachThePlayer() {
		// Priority 10 for entry 5. The second block's animation 6 is not taken over the running 5.
		LookupTable.lookup(5, 0).priority = 10 * 258801263;
		// Flags 0x4 | 0x8000 | 0x40000 | 0x100000, with 0x80 and 0x2000 for the second and third byte.
		block(0x84, 0xa0, 0x14,
				-20 & 0xff, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 'b' + 128, 'o' + 128, 'b' + 128,
				0, 5 + 128, 0, 0, 128,
				1, 0x80, 0xc8, 0, 0, 0,
				10, -7 & 0xff, 64, 100, 0, 0, 0, 60, 0, 0);
		Npc player = player(1);
		assertEquals("bob", player.definition.name);
		assertEquals(5, player.animation.sequenceId);
		assertEquals(200, player.timedEffects.get(0)[0]);
		// The tint ends 60 cycles after the current one.
		assertEquals(client.cycle * 1612595797 + 60, player.tintEndCycle);

		block(0x80, 0x20, 0x04, 0, 6 + 128, 0, 0, 128);
		assertEquals(5, player.animation.sequenceId);
	}
}
